/*
 * Shows the distribution view with a bottom sheet that holds either today's customer list or a
 * compact card for one selected customer, and the local selectedClient state decides which. A
 * customer is selected from the list or through DistributionContent's onClientSelected. It is
 * cleared by the close button or the card's onDismiss, which returns the sheet to the list. Each
 * change of selection re-runs an effect that expands or partially expands the sheet, and the click
 * handlers also animate the sheet themselves through a coroutine scope. Data comes from
 * DistributionViewModel flows collected here and passed down unchanged, and loading starts once
 * when the screen enters composition. Actions on a selected customer pass its coordinates, address
 * or phone numbers to NavigationUtils, and the orders action forwards its two strings to the
 * caller.
 */
package com.app.chasquido.modules.distribution.presentation.screens

import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.ui.text.font.FontWeight
import com.app.chasquido.modules.distribution.domain.dto.response.CoordenadasClienteResponse
import com.app.chasquido.modules.distribution.presentation.components.CompactCustomerBottomSheet
import com.app.chasquido.modules.distribution.presentation.components.CustomersListContent
import com.app.chasquido.modules.distribution.presentation.components.DistributionContent
import com.app.chasquido.modules.distribution.presentation.viewmodel.DistributionViewModel
import com.app.chasquido.modules.distribution.utils.NavigationUtils
import com.app.chasquido.ui.components.ConfigureStatusBar
import com.app.chasquido.ui.theme.AppShapes
import com.app.chasquido.ui.theme.AppTypography
import com.app.chasquido.ui.theme.DarkGray
import com.app.chasquido.ui.theme.TextBlack
import com.app.chasquido.ui.theme.White
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The view model defaults to the Hilt-provided instance, and onCustomersOrdersClick receives the
 * customer id and local code exactly as CompactCustomerBottomSheet reports them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DistributionScreen(
    viewModel: DistributionViewModel = hiltViewModel(),
    onCustomersOrdersClick: (String, String) -> Unit
) {
    // Collecting both flows as Compose state makes the whole screen recompose on each emission,
    // and both values go unchanged to the list and to DistributionContent.
    val state by viewModel.state.collectAsState()
    val uiState by viewModel.uiState.collectAsState()

    // Estado para el cliente seleccionado
    // Estado para manejar la transición entre la vista de lista y detalle
    var selectedClient by remember { mutableStateOf<CoordenadasClienteResponse?>(null) }

    // Calcular altura del peek edge según el estado actual
    val peekHeight by remember(selectedClient) {
        mutableStateOf(if (selectedClient != null) 140.dp else Dp.Unspecified)
    }

    // Estado del BottomSheetScaffold, empezando oculto
    val bottomSheetState =
        rememberBottomSheetScaffoldState(
            bottomSheetState = rememberStandardBottomSheetState(
                initialValue = SheetValue.Hidden,
                skipHiddenState = false
            )
        )
    // The sheet's expand and partialExpand are suspend functions, so click lambdas launch them in
    // this scope, which is cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    val tag = "DistributionScreen"
    // The context is captured by the navigation and phone-call lambdas, because NavigationUtils
    // needs it to start those actions.
    val context = LocalContext.current

    // Bandera para saber si es la primera carga
    val isInitialLoad = remember { mutableStateOf(true) }

    // Cargar datos iniciales
    LaunchedEffect(Unit) {
        // The Unit key makes this effect run once per entry into composition, not on every
        // recomposition.
        Log.d(tag, "Initial LaunchedEffect triggered")
        viewModel.loadData()
        // Clearing the flag lets later deselections partially expand the sheet, while the null
        // check in the selection effect skips that while the flag is still true.
        isInitialLoad.value = false
        // Forzar expansión parcial tras una breve espera
        delay(100)
        // The sheet starts Hidden (skipHiddenState is false), so it stays invisible until this
        // call raises it to the 56 dp peek height, 100 ms after loading was requested.
        bottomSheetState.bottomSheetState.partialExpand()
    }

    // Controlar la expansión/colapso del BottomSheet según si hay un cliente seleccionado
    LaunchedEffect(selectedClient) {
        // The effect is keyed on selectedClient, so each new selection or deselection cancels any
        // animation the previous run started and begins a new one.
        if (selectedClient != null) {
            Log.d(tag, "Expanding BottomSheet because client selected")
            // A selected customer opens the sheet fully, and the detail layout then limits its
            // height to 140–160 dp.
            bottomSheetState.bottomSheetState.expand()
        } else {
            // This branch also runs on the first composition with a null client, and the flag
            // keeps it from animating before the initial effect has started loading.
            if (!isInitialLoad.value) {
                Log.d(tag, "Partial expand BottomSheet because no client selected")
                bottomSheetState.bottomSheetState.partialExpand()
            }
        }
    }

    // Gestionar expansión/colapso del bottom sheet de clientes
    val isClientesSheetExpanded =
        bottomSheetState.bottomSheetState.currentValue == SheetValue.Expanded

    // Obtener insets del sistema para respetar la navegación
    val systemBarsInsets = WindowInsets.systemBars
    // These system bar paddings are handed to DistributionContent as insetsPadding so it can place
    // its own elements clear of the bars.
    val systemBarsPadding = systemBarsInsets.asPaddingValues()

    // Hook para configurar la barra superior
    ConfigureStatusBar(
        transparent = true,
        lightStatusBars = true
    )

    // The fixed 56 dp peek height equals the 56 dp header rows drawn below, so a partially
    // expanded sheet shows only the header in either mode. The default drag handle is removed
    // because each header draws its own.
    BottomSheetScaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = bottomSheetState,
        sheetPeekHeight = 56.dp,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetShadowElevation = 8.dp,
        sheetDragHandle = null, // Sin drag handle por defecto; se dibuja manualmente
        sheetContent = {
            // Determinar el modifier del sheet según el estado
            val sheetModifier =
                if (selectedClient != null) {
                    // In detail mode the sheet wraps its content but stays between 140 and 160 dp,
                    // so a full expand shows a short card rather than a tall panel.
                    Modifier
                        .wrapContentHeight()
                        .heightIn(min = 140.dp, max = 160.dp)
                } else {
                    // This logs on every recomposition of the sheet content while no customer is
                    // selected, not once per state change.
                    Log.d(tag, "BottomSheet: No hay cliente seleccionado")
                    // In list mode the sheet can take up to 90% of the available height, which
                    // leaves room for the search field and the scrolling list.
                    Modifier.fillMaxHeight(0.90f)
                }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(sheetModifier),
                contentAlignment = Alignment.Center
            ) {
                // The column fills the box whose height comes from sheetModifier, so the white
                // background covers the whole sheet in both modes.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(White)
                ) {
                    // Mostrar contenido según el estado seleccionado
                    if (selectedClient == null) {
                        // Vista de lista de clientes
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(White)
                                .height(56.dp)
                                .clickable {
                                    // isClientesSheetExpanded is the value read at the last
                                    // recomposition. A tap therefore collapses to the peek height
                                    // when that value was Expanded and expands fully otherwise,
                                    // which includes a partially expanded sheet.
                                    scope.launch {
                                        if (isClientesSheetExpanded) {
                                            // Si está expandido, colapsar a parcial
                                            bottomSheetState.bottomSheetState.partialExpand()
                                        } else {
                                            Log.d(tag, "BottomSheet: Expandiendo lista de clientes")
                                            bottomSheetState.bottomSheetState.expand()
                                        }
                                    }
                                },
                        contentAlignment = Alignment.TopStart) {
                            // The spacers and the handle take 8 + 4 + 8 = 20 dp, and the title
                            // fits in the rest of the 56 dp header.
                            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                                Spacer(Modifier.height(8.dp))
                                // This 40×4 dp rounded bar stands in for the removed drag handle.
                                // It only draws a shape; the tap on the surrounding box does the
                                // toggling.
                                Box(
                                    modifier = Modifier
                                        .width(40.dp)
                                        .height(4.dp)
                                        .clip(AppShapes.extraLarge)
                                        .background(DarkGray)
                                )
                                Spacer(Modifier.height(8.dp))
                                Text(
                                    text = "Tus clientes de hoy",
                                    color = TextBlack,
                                    style = AppTypography.titleMedium,
                                    fontWeight = FontWeight.Bold,
                                )
                            }

                        }
                    } else {
                        // The detail header uses the same 56 dp height as the list header, so both
                        // fit the fixed peek height.
                        Column(
                            modifier = Modifier.fillMaxWidth().background(White).height(56.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Spacer(Modifier.height(8.dp))
                            Box(
                                modifier = Modifier
                                    .width(40.dp)
                                    .height(4.dp)
                                    .clip(AppShapes.extraLarge)
                                    .background(DarkGray)
                            )
                            Spacer(Modifier.height(8.dp))
                            // SpaceBetween with horizontal padding keeps the close button at the
                            // end of the row, opposite the name.
                            Row(
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 16.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // Weight 1f gives the name all the width the close button does not
                                // use, so long names wrap or shrink instead of pushing the button
                                // out of the row.
                                Text(
                                    text = selectedClient!!.nombre,
                                    modifier = Modifier.weight(1f),
                                    color = TextBlack,
                                    style = AppTypography.titleSmall,
                                    fontWeight = FontWeight.SemiBold,
                                )
                                // Clearing the selection switches the sheet back to the list, and
                                // the selection effect reacts to the same change. This explicit
                                // partialExpand also brings the sheet down to the peek height.
                                IconButton(
                                    onClick = {
                                        selectedClient = null
                                        scope.launch {
                                            bottomSheetState.bottomSheetState.partialExpand()
                                        }
                                    },
                                    content = { Icon(Icons.Default.Close, contentDescription = "") }
                                )
                            }
                        }
                    }

                    // Lista de clientes o detalle del cliente seleccionado
                    AnimatedVisibility(
                        visible = true, // Mantener siempre visible, internamente decidirá qué mostrar
                        enter = fadeIn() + expandVertically(),
                        exit = fadeOut() + shrinkVertically()
                    ) {
                        // The branch follows selectedClient. With no customer it shows the
                        // searchable list; otherwise it shows the detail card with its action
                        // buttons.
                        if (selectedClient == null) {
                            // Mostrar lista de clientes
                            val searchQuery by viewModel.searchQuery.collectAsState()

                            // searchQuery is collected only while the list is shown. Typing goes
                            // to updateSearchQuery, retry reloads only customer data, and tapping
                            // a row sets selectedClient, which expands the sheet through the
                            // selection effect.
                            CustomersListContent(
                                state = state,
                                uiState = uiState,
                                onRetry = { viewModel.loadCustomerData() },
                                searchQuery = searchQuery,
                                onSearchQueryChange = { query ->
                                    viewModel.updateSearchQuery(query)
                                },
                                onClienteClick = { cliente ->
                                    selectedClient = cliente
                                }
                            )
                        } else {
                            // Mostrar información del cliente seleccionado
                            CompactCustomerBottomSheet(
                                cliente = selectedClient!!,
                                onDismiss = {
                                    // Regresar a la vista de lista
                                    selectedClient = null
                                    scope.launch {
                                        // Dismissing the card does the same as the close button:
                                        // it clears the selection and lowers the sheet to its peek
                                        // height. The navigation and call actions below read the
                                        // latitude, longitude, billing address and phone numbers
                                        // from the selected customer when they are tapped.
                                        bottomSheetState.bottomSheetState.partialExpand()
                                    }
                                },
                                onNavigateClick = {
                                    // Acciones de navegación
                                    NavigationUtils.navigateToGoogleMaps(
                                        context = context,
                                        latitude = selectedClient!!.latitud,
                                        longitude = selectedClient!!.longitud,
                                        address = selectedClient!!.direccionFacturacion
                                    )
                                },
                                onCallClick = {
                                    // Acciones de llamada
                                    NavigationUtils.makePhoneCall(
                                        context = context,
                                        phoneNumber = selectedClient!!.telefono
                                    )
                                },
                                onCallVendorClick = {
                                    // Acciones de llamada a vendedor
                                    NavigationUtils.makePhoneCall(
                                        context = context,
                                        phoneNumber = selectedClient!!.telefonoVendedor
                                    )
                                },
                                onCustomersOrdersClick = { customerId, localCode ->
                                    // Acción customers orders
                                    onCustomersOrdersClick(customerId, localCode)
                                }
                            )
                        }
                    }
                }
            }
        }
    ) { paddingValues ->
        // Contenido de la pantalla de distribución
        DistributionContent(
            state = state,
            uiState = uiState,
            response = selectedClient,
            onClientSelected = { client -> selectedClient = client },
            onPackingSelected = { packing -> viewModel.selectPacking(packing) },
            onRetryCoordinates = {
                // Cargar coordenadas del packing actual
                viewModel.loadCustomerCoordinates(state.selectedPacking)
            },
            onRetryPackings = { viewModel.loadPackingNumbers() },
            insetsPadding = systemBarsPadding,
            scope = scope,
            modifier = Modifier
                .fillMaxSize()
                .consumeWindowInsets(paddingValues)
        )
    }
}

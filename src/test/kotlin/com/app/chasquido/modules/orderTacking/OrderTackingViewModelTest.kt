/*
 * Runs OrderTackingViewModel under Robolectric against Backend, an in-memory
 * OrderTackingRepository that returns fixed answers and records what the view model sends to it.
 * Each test builds several view models with viewModel(). All of them share one Backend and one
 * OrderRefacturarStore, so edits kept in the store reach a later view model. JUnit makes a new
 * instance of the class for each test, so every test starts with a fresh backend and store. After
 * each call that starts work, idle() drains the main looper so that work has finished before the
 * assertions run.
 */
package com.app.chasquido.modules.orderTacking

import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.app.chasquido.core.service.location.LocationProvider
import com.app.chasquido.modules.orderTacking.domain.dto.request.CARRITO
import com.app.chasquido.modules.orderTacking.domain.dto.request.PedidoPrevisualizadoRequest
import com.app.chasquido.modules.orderTacking.domain.dto.response.DetallePedidoARefacturarResponse
import com.app.chasquido.modules.orderTacking.domain.dto.response.DetallePedidoPrevisualizadoResponse
import com.app.chasquido.modules.orderTacking.domain.dto.response.MotivoRefacturacion
import com.app.chasquido.modules.orderTacking.domain.dto.response.PedidoOriginalResponse
import com.app.chasquido.modules.orderTacking.domain.dto.response.PedidoPrevisualizadoResponse
import com.app.chasquido.modules.orderTacking.domain.dto.response.PedidoResumenResponse
import com.app.chasquido.modules.orderTacking.domain.dto.response.PedidosPrevisualizadosResponse
import com.app.chasquido.modules.orderTacking.domain.repository.OrderTackingRepository
import com.app.chasquido.modules.orderTacking.domain.util.Result
import com.app.chasquido.modules.orderTacking.domain.util.toRequest
import com.app.chasquido.modules.orderTacking.presentation.store.OrderRefacturarStore
import com.app.chasquido.modules.orderTacking.presentation.viewmodel.OrderTackingViewModel
import com.app.chasquido.modules.orders.domain.dto.response.PedidoARefacturarResponse
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The edits kept by OrderRefacturarStore, the cart built from them and the confirmation sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderTackingViewModelTest {
    /**
     * Robolectric's application: it builds the LocationProvider and supplies the LocationManager
     * whose position the second test fakes.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** Answers as the backend would and keeps what the view model sends. */
    private class Backend : OrderTackingRepository {
        // Counts calls to getOrderToBeRebilled: it stays at 1 when returning from the preview and
        // reaches 2 on a fresh load.
        var loads = 0
        // The last cart sent to the preview, and below it the last rebill request; each stays null
        // until that call is made.
        var cart: CARRITO? = null
        var rebill: PedidoPrevisualizadoRequest? = null
        // Total of the previewed order, compared with the original's fixed 60.00: 50.00 gives the
        // plain confirmation, and the second test raises it to 70.00 to get the warning.
        var newTotal = BigDecimal("50.00")

        // Every line gets the same amounts; 11.00 is the value the first test expects as the cart
        // line's precioSugerido.
        private fun line(code: String, quantity: Int, type: String) =
            DetallePedidoARefacturarResponse(code, "Producto $code", "UND", quantity, BigDecimal.TEN, BigDecimal("11.00"), BigDecimal.TEN, type)

        override suspend fun getRebillingReasons() = Result.Success(listOf(MotivoRefacturacion("02", "Producto dañado")))
        // Four lines: A (5) and B (2) of type PRI, C of type BON and F of type FLE; loads is
        // counted only after the answer is built.
        override suspend fun getOrderToBeRebilled(numeroPedido: String) = Result.Success(PedidoARefacturarResponse(
            PedidoResumenResponse("C001", "Bodega", numeroPedido, "F001-1", "Av. Grau"), "ana", "01", "LIM", "A01", "M01", "P-1001",
            "Carlos", "Contado", "FAC", "TRA", "ABARROTES", "150101", "LP1", "L01",
            listOf(line("A", 5, "PRI"), line("B", 2, "PRI"), line("C", 1, "BON"), line("F", 1, "FLE"))
        )).also { loads++ }
        // Answers with a single previewed line, A at 3, whatever cart is sent, and keeps that cart
        // for the assertions.
        override suspend fun previewOrderToBeRebilled(carrito: CARRITO) = Result.Success(PedidosPrevisualizadosResponse(
            PedidoOriginalResponse(totalPedido = BigDecimal("60.00")),
            PedidoPrevisualizadoResponse(totalPedido = newTotal, detallePedido = listOf(
                DetallePedidoPrevisualizadoResponse(codigoProducto = "A", cantidad = 3, esBonificacion = 0, subtotal = BigDecimal("33.00"))
            ))
        )).also { cart = carrito }
        // The new order number, which the second test expects to find in state.rebillOrder.
        override suspend fun rebillOrder(orderToRebill: PedidoPrevisualizadoRequest) = Result.Success("100008").also { rebill = orderToRebill }
    }

    private val backend = Backend()
    /**
     * Shared by every view model of one test; it is what carries edits from one instance to the
     * next.
     */
    private val store = OrderRefacturarStore()
    private fun viewModel() = OrderTackingViewModel(backend, store, LocationProvider(context))
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theCartCarriesTheEditedMainLinesAndTheEditsSurviveTheTripToThePreview() {
        val editor = viewModel()
        editor.loadInitialState("100001")
        idle()
        editor.updateProductQuantity("A", 3)
        editor.removeProduct("B")
        editor.previewOrderToBeRebilled()
        idle()
        val cart = backend.cart!!
        assertEquals("100001", cart.cabecera.numeroPedido)
        assertEquals("C001", cart.cabecera.codigoCliente)
        // Only A at 3 is left: B was removed, and the order's BON and FLE lines never enter the
        // cart.
        assertEquals(listOf("A" to 3), cart.detalleCarrito.map { it.codItem to it.cantidad })
        assertEquals(BigDecimal("11.00"), cart.detalleCarrito[0].precioSugerido)

        // Back from the preview the order is not fetched again and the edits stay; a new edit starts clean.
        editor.markComingFromPreview()
        val again = viewModel().apply { loadInitialState("100001") }
        idle()
        assertEquals(1, backend.loads)
        assertEquals(3, again.state.value.editedProducts["A"])
        assertEquals(setOf("B"), again.state.value.removedProductIds)
        // No markComingFromPreview comes before this load, so the order is fetched again and the
        // store's removals are cleared.
        viewModel().loadInitialState("100001")
        idle()
        assertEquals(2, backend.loads)
        assertTrue(store.removedProductIds.value.isEmpty())
    }

    @Test
    fun theConfirmationWarnsOfALargerTotalAndSendsTheReasonAndPosition() {
        // Enables the GPS provider and gives it a fix; its coordinates come back as strings in the
        // request's latitud and longitud.
        val manager = context.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -12.05; longitude = -77.04; time = System.currentTimeMillis()
        })
        val preview = viewModel()
        preview.loadInitialState("100001")
        idle()
        preview.updateProductQuantity("A", 4)
        preview.previewOrderToBeRebilled()
        idle()
        // 50.00 is not above the original 60.00, so only the plain question is shown.
        assertEquals("¿Estás seguro que deseas continuar?", preview.getConfirmationMessage())
        backend.newTotal = BigDecimal("70.00")
        preview.previewOrderToBeRebilled()
        idle()
        // At 70.00 the message names both totals, the new one first.
        assertTrue(preview.getConfirmationMessage().startsWith("El monto del nuevo pedido (70.00) es mayor al original (60.00)"))

        preview.selectRebillingReason("02")
        // The request is built from the preview the view model kept in the store, with the
        // original order number.
        preview.rebillOrder(store.previewOrder.value!!.pedidoPrevisualizado.toRequest("100001"))
        idle()
        val sent = backend.rebill!!
        assertEquals(listOf("100001", "02", "-12.05", "-77.04"), listOf(sent.numeroPedido, sent.codigoMotivo, sent.latitud, sent.longitud))
        assertEquals(BigDecimal.ZERO, sent.detallePedido!![0].montoIcbper)
        assertEquals("100008", preview.state.value.rebillOrder)
        // The success dialog flag is raised together with the new order number.
        assertTrue(preview.uiState.value.showRebillSuccessDialog)
    }
}

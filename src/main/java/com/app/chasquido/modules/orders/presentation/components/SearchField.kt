/*
 * Draws a one-row search bar for orders. It has a type button showing the selected SearchType's
 * icon, a divider, a borderless text input and a trailing button that either clears or searches.
 * The query text and the selected type belong to the caller, and changes reach it only through the
 * callbacks. The one local state is whether the type-picker dialog is open. Picking a type in that
 * dialog reports the type's id, closes the dialog and then calls onSearch, while the keyboard's
 * search action and the trailing button both call onSearch and hide the soft keyboard.
 */
package com.app.chasquido.modules.orders.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.app.chasquido.ui.theme.AppShapes
import com.app.chasquido.ui.theme.AppTypography
import com.app.chasquido.ui.theme.BorderGray
import com.app.chasquido.ui.theme.PrimaryBlue
import com.app.chasquido.ui.theme.TextBlack
import com.app.chasquido.ui.theme.TextGray
import com.app.chasquido.ui.theme.White

/**
 * Search field with search type selection
 */
@Composable
fun SearchField(
    searchQuery: String,
    selectedSearchType: SearchType,
    onSearchQueryChange: (String) -> Unit,
    onSearchTypeSelected: (String) -> Unit,
    onClearSearch: () -> Unit,
    onSearch: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Whether the type-picker dialog is shown. The type button sets it to true, and both a
    // selection and a dismissal set it back to false. Because it uses remember rather than
    // rememberSaveable, it survives recomposition but not recreation of the activity.
    var showTypeSelector by remember { mutableStateOf(false) }
    val borderColor = BorderGray
    // Remembered so that BasicTextField gets the same interaction source on every recomposition,
    // not a new one each time.
    val interactionSource = remember { MutableInteractionSource() }
    // The controller can be null when no soft keyboard is available, so every hide call below uses
    // a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
     // Fixes the bar at 48dp high. The dialog inside this Box opens in its own window, so it does
     // not change this layout.
     Box(
          modifier = modifier
               .fillMaxWidth()
               .height(48.dp)
     ) {
          // The order of the modifiers matters. Clip comes before background so the white fill
          // takes the rounded shape, and the border is drawn with the same shape to sit on that
          // outline.
          Row(
               modifier = Modifier
                    .fillMaxSize()
                    .clip(AppShapes.medium)
                    .background(White)
                    .border(1.dp, borderColor, AppShapes.medium),
               verticalAlignment = Alignment.CenterVertically
          ) {
               // Type selection button
               Row(
                    modifier = Modifier
                         .padding(horizontal = 12.dp)
                         .clickable { showTypeSelector = true },
                    verticalAlignment = Alignment.CenterVertically
               ) {
                    // Color.Unspecified keeps the drawable's own colours, so each type's icon
                    // keeps its colours, while the arrow beside it is tinted grey.
                    Icon(
                         painter = painterResource(id = selectedSearchType.iconResId),
                         contentDescription = selectedSearchType.label,
                         modifier = Modifier.size(20.dp),
                         tint = Color.Unspecified
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Icon(
                         imageVector = Icons.Default.KeyboardArrowDown,
                         contentDescription = "Expandir",
                         modifier = Modifier.size(16.dp),
                         tint = TextGray
                    )
               }
               
               // Divider
               Divider(
                    modifier = Modifier
                         .height(32.dp)
                         .width(1.dp),
                    color = borderColor
               )
               
               // Search input
             BasicTextField(
                  value = searchQuery,
                  onValueChange = onSearchQueryChange,
                  modifier = Modifier
                       .weight(1f)
                       .padding(horizontal = 12.dp),
                  textStyle = AppTypography.bodyLarge.copy(
                       color = TextBlack
                  ),
                  keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                  keyboardActions = KeyboardActions(onSearch = {
                       onSearch()
                       keyboardController?.hide()
                  }),
                  singleLine = true,
                  maxLines = 1,
                  interactionSource = interactionSource,
                  cursorBrush = androidx.compose.ui.graphics.SolidColor(PrimaryBlue),
                  decorationBox = { innerTextField ->
                       Box(
                            modifier = Modifier
                                 .fillMaxWidth()
                                 .padding(vertical = 8.dp)
                       ) {
                            // The placeholder text comes from the current search type and appears
                            // only while the query is empty. It sits in the same Box as the input,
                            // so the cursor still draws over it.
                            if (searchQuery.isEmpty()) {
                                 Text(
                                      text = selectedSearchType.placeholder,
                                      style = AppTypography.bodyLarge,
                                      color = TextGray.copy(alpha = 0.7f)
                                 )
                            }
                            // BasicTextField shows its editable text only through this call, so
                            // leaving it out of the decoration box would hide what the user types.
                            innerTextField()
                       }
                  }
             )
             
               // Clear/search button
             IconButton(
                  onClick = {
                       if (searchQuery.isNotEmpty()) {
                            // With a non-empty query the button acts as "clear". It calls
                            // onClearSearch first and onSearch after, so the clear is reported
                            // before the new search is requested.
                            onClearSearch()
                            onSearch()
                       } else {
                            // With an empty query the button only runs onSearch. In both branches
                            // the keyboard is then hidden.
                            onSearch()
                       }
                       keyboardController?.hide()
                  },
                  modifier = Modifier.size(48.dp)
             ) {
                  // The icon and its description use the same isNotEmpty test as onClick, so the
                  // glyph matches the action. For example, "abc" shows Clear with "Limpiar", and
                  // "" shows Search with "Buscar".
                  Icon(
                       imageVector = if (searchQuery.isNotEmpty()) 
                            Icons.Default.Clear 
                       else 
                            Icons.Default.Search,
                       contentDescription = if (searchQuery.isNotEmpty()) "Limpiar" else "Buscar",
                       tint = TextGray
                  )
             }
          }
          
          // Search type selector dialog - only shown after clicking the type button
          if (showTypeSelector) {
               // The options are every SearchType constant in declaration order. A selection
               // reports only the type's String id, closes the dialog and then runs onSearch
               // straight away.
               SearchTypeSelector(
                    options = SearchType.values().toList(),
                    onTypeSelected = {
                         onSearchTypeSelected(it.id)
                         showTypeSelector = false
                         onSearch()
                    },
                    onDismiss = { showTypeSelector = false }
               )
          }
     }
}

/**
 * Dialog for selecting search type
 */
@Composable
private fun SearchTypeSelector(
     options: List<SearchType>,
     onTypeSelected: (SearchType) -> Unit,
     onDismiss: () -> Unit
) {
     // onDismissRequest runs on back press or a tap outside the dialog. It closes the dialog
     // without changing the type or starting a search.
     Dialog(onDismissRequest = onDismiss) {
          Surface(
               modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
               shape = AppShapes.medium,
               color = White
          ) {
               // Lays out a title, a divider and then one row per option, all inside the dialog's
               // white rounded surface.
               Column(
                    modifier = Modifier
                         .padding(vertical = 8.dp)
               ) {
                    Text(
                         text = "Seleccione tipo de búsqueda",
                         modifier = Modifier.padding(16.dp),
                         style = AppTypography.titleMedium,
                         color = TextBlack
                    )
                    
                    Divider(color = BorderGray)
                    
                    // Each row is clickable across the full width. Because clickable comes before
                    // padding, the 16dp padding counts as part of the touch target.
                    options.forEach { option ->
                         Row(
                              modifier = Modifier
                                   .fillMaxWidth()
                                   .clickable { onTypeSelected(option) }
                                   .padding(16.dp),
                              verticalAlignment = Alignment.CenterVertically
                         ) {
                              // The description is null because the label Text next to the icon
                              // already names the option.
                              Icon(
                                   painter = painterResource(id = option.iconResId),
                                   contentDescription = null,
                                   modifier = Modifier.size(24.dp),
                                   tint = Color.Unspecified
                              )
                              Spacer(modifier = Modifier.width(16.dp))
                              Text(
                                   text = option.label,
                                   style = AppTypography.bodyLarge,
                                   color = TextBlack
                              )
                         }
                    }
               }
          }
     }
}

/**
 * Shows the bar with a non-empty query and the CLIENT type, so the trailing button renders as
 * Clear. Every callback is a no-op, so tapping does nothing except open and close the type dialog.
 */
@Composable
fun SearchFieldPreview() {
    SearchField(
        searchQuery = "Búsqueda",
        selectedSearchType = SearchType.CLIENT,
        onSearchQueryChange = { },
        onSearchTypeSelected = { },
        onClearSearch = { },
        onSearch = { }
    )
}

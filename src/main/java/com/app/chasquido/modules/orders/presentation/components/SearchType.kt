/*
 * Each search mode pairs an id string, a display label, a drawable icon and the placeholder text
 * shown in the input field.
 */
package com.app.chasquido.modules.orders.presentation.components

import com.app.chasquido.R

enum class SearchType(
    val id: String,
    val label: String,
    val iconResId: Int,
    val placeholder: String
) {
    CLIENT("CLIENTE", "Cliente", R.drawable.ic_customer, "Ingrese el Cliente"),
    SELLER("VENDEDOR", "Vendedor", R.drawable.ic_headphone, "Ingrese el Vendedor"),
    ORDER("PEDIDO", "Pedido", R.drawable.ic_order2, "Ingrese el Pedido")
}

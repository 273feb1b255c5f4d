/*
 * Draws a light gray card with the customer's name and address, then five label and value rows.
 * Every value is a plain string shown as given, so formatting of the date, status and order
 * numbers is the caller's job.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.app.chasquido.ui.theme.appShapes
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.lightGray
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.textGray

/**
 * The customer and orders of a re-invoicing notification, as label and value rows.
 */
@Composable
fun NotificationCustomerCard(
    customerName: String,
    customerAddress: String,
    reinvoiceDate: String,
    originalOrderNumber: String,
    newOrderNumber: String,
    status: String,
    repackagingMotiveDescription: String
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = appShapes.medium,
        colors = CardDefaults.cardColors(containerColor = lightGray)
    ) {
        // The 8 dp spacing applies evenly between the name, the address and each of the rows
        // below.
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Name uses the larger title style and the address sits under it in gray, setting the
            // pair apart from the smaller rows.
            Text(text = customerName, color = textBlack, style = appTypography.titleMedium, fontWeight = FontWeight.SemiBold)
            Text(text = customerAddress, color = textGray, style = appTypography.bodyMedium)
            // Rows appear in this list's order. SpaceBetween pushes the gray label to the left
            // edge and the semibold black value to the right. An empty value leaves its label
            // alone on the row. A new field needs a parameter plus one more pair here.
            listOf(
                "Fecha de refacturación" to reinvoiceDate,
                "Pedido original" to originalOrderNumber,
                "Pedido nuevo" to newOrderNumber,
                "Estado" to status,
                "Descripción" to repackagingMotiveDescription
            ).forEach { (label, value) ->
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    Text(text = label, color = textGray, style = appTypography.bodySmall)
                    Text(text = value, color = textBlack, style = appTypography.bodySmall, fontWeight = FontWeight.SemiBold)
                }
            }
        }
    }
}

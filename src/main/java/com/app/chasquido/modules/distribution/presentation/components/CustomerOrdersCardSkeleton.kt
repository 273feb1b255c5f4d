package com.app.chasquido.modules.distribution.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.app.chasquido.ui.theme.appShapes

// Empty card content used by the customer orders card skeleton.
/**
 * Gray placeholder of the customer card of the customer's orders; its size comes from the modifier.
 */
@Composable
fun CustomerOrdersCardSkeleton() {
    Card(
        modifier = Modifier.fillMaxWidth().height(140.dp),
        shape = appShapes.medium,
        colors = CardDefaults.cardColors(containerColor = Color.LightGray.copy(alpha = 0.2f)),
        content = CustomerOrdersCardSkeletonContent
    )
}

/**
 * Gray placeholders of the order cards while the customer's orders load.
 */
@Composable
fun OrdersSectionSkeleton() {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        repeat(3) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(96.dp)
                    .background(Color.LightGray.copy(alpha = 0.2f), appShapes.medium)
            )
        }
    }
}

/**
 * Draws nothing, so the placeholder's look comes only from its container.
 */
internal val CustomerOrdersCardSkeletonContent: @Composable ColumnScope.() -> Unit = {}

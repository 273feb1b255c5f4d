package com.app.chasquido.modules.orderTacking.presentation.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * The LazyItemScope receiver limits use to lazy list item content.
 */
@Composable
fun LazyItemScope.ProductListSectionSkeletonItem() {
    EditableProductCardSkeleton()
}

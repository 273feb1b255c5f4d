/*
 * Draws one bounced-product entry as a card: a fixed-width image column on the left and, on the
 * right, a bold code-and-description title above a bordered mini table, followed by a divider
 * under the whole entry. The table has a header row and a value row with four columns each.
 * TableHeaderCell and TableCell draw the centered text of each cell, and the caller passes each a
 * weight(1f) modifier so that the four columns share the row width equally. All values come
 * straight from the ProductoRebotadoResponse passed in, and no state is kept, so the card redraws
 * whenever a different object is supplied.
 */
package com.app.chasquido.modules.rebounds.presentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.app.chasquido.R
import com.app.chasquido.modules.rebounds.domain.dto.response.ProductoRebotadoResponse
import com.app.chasquido.ui.theme.appShapes
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.borderGray
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.white
import java.math.BigDecimal

/**
 * Reads only the fields of producto and formats them inline. Column widths and text limits are
 * fixed here, so any new field must fit the four-column table or go in a new row.
 */
@Composable
fun ProductCard(producto: ProductoRebotadoResponse) {
    Column(modifier = Modifier.fillMaxWidth()) {

        // Fila principal que contiene imagen y texto
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Columna izquierda: imagen del producto
            Box(
                modifier = Modifier
                    .width(80.dp)
                    .padding(end = 8.dp)
            ) {
                // Loads urlFoto with a crossfade. While the image loads, and if loading fails, a
                // local drawable is shown, chosen by the product code: exactly "000000" selects
                // ic_flete and any other code selects ic_product. Placeholder and error use the
                // same test, so the fallback image stays the same. The box is 80dp with 8dp end
                // padding, which leaves 72dp for the image. FillWidth scales the height to keep
                // the aspect ratio.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(producto.urlFoto)
                        .crossfade(true)
                        .build(),
                    contentDescription = "Producto",
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = painterResource(
                        if (producto.codigoProducto == "000000") R.drawable.ic_flete
                        else R.drawable.ic_product
                    ),
                    error = painterResource(
                        if (producto.codigoProducto == "000000") R.drawable.ic_flete
                        else R.drawable.ic_product
                    ),
                    contentScale = ContentScale.FillWidth
                )
            }

            // weight(1f) gives this column all the width left after the 80dp image box. The title
            // is capped at two lines and ellipsized, so a long description cannot push the table
            // down without limit.
            Column (
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Código y descripción
                Text(
                    text = "${producto.codigoProducto} - ${producto.descripcion}",
                    modifier = Modifier.padding(bottom = 8.dp),
                    color = textBlack,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = appTypography.titleMedium,
                )
                // Tabla de datos del producto
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = appShapes.medium,
                    color = white,
                    border = BorderStroke(
                        1.dp,
                        borderGray
                    ),
                ) {
                    // producto is a non-null parameter, so let only renames it to response inside
                    // the table. It does no null check.
                    producto.let { response ->
                        // Tabla de datos
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(8.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Header Row
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(
                                        color = Color(0xFFF5F5F5),
                                        shape = appShapes.small
                                    )
                                    .padding(vertical = 8.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Top
                            ) {
                                // Header cells
                                TableHeaderCell("Total", Modifier.weight(1f))
                                // Each header cell gets the same weight as the value cell below
                                // it, which keeps the header columns aligned with the values.
                                TableHeaderCell("Paquetes", Modifier.weight(1f))
                                // Column order here must match the order of the TableCell calls in
                                // the content row.
                                TableHeaderCell("Sueltos", Modifier.weight(1f))
                                // The header row has four weighted cells, each taking a quarter of
                                // the inner table width.
                                TableHeaderCell("Valor", Modifier.weight(1f))
                            }

                            // Content Row
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 8.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Top
                            ) {
                                // Quantities are shown with plain toString, so no grouping or
                                // padding is added. With the preview data, 10, 5 and 5 appear
                                // under Total, Paquetes and Sueltos.
                                TableCell(response.cantidadRebotada.toString(), Modifier.weight(1f))
                                TableCell(
                                    response.cantidadRebotadaEnPaquetes.toString(),
                                    Modifier.weight(1f)
                                )
                                TableCell(
                                    response.cantidadRebotadaSueltas.toString(),
                                    Modifier.weight(1f)
                                )
                                // The "S/. " prefix is joined to the string form of totalRebote
                                // without rounding, so the value's own scale decides the digits
                                // shown. For example, BigDecimal(100.0) from the preview has scale
                                // 0 and shows as "S/. 100".
                                TableCell("S/. ${response.totalRebote}", Modifier.weight(1f))
                            }
                        }
                    }
                }
            }


        }

        // Divisor al final del card
        Divider(
            thickness = 1.dp,
            color = borderGray
        )
    }
}

/**
 * Draws a centered header label in bodyMedium. Its width comes only from the modifier the caller
 * passes, which is a weight inside the header Row.
 */
@Composable
fun TableHeaderCell(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = textBlack,
        textAlign = TextAlign.Center,
        style = appTypography.bodyMedium,
    )
}

/**
 * Draws a centered value cell with the same color and style as the header cells. Header and value
 * rows differ only in the background behind the header Row.
 */
@Composable
fun TableCell(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = textBlack,
        textAlign = TextAlign.Center,
        style = appTypography.bodyMedium
    )
}


/**
 * Renders the card in the IDE preview with a sample response. The image URL is remote, so the
 * image may not load in the preview, and the ic_product fallback is then shown because the code is
 * not "000000".
 */
@Preview(name = "Product Card Preview", showBackground = true)
@Composable
fun ProductCardPreview() {
    ProductCard(
        producto = ProductoRebotadoResponse(
        codigoProducto = "P001",
        descripcion = "Producto 1 fdfsfsfsdfsfsfsfsfsf",
        urlFoto = "https://via.placeholder.com/150",
        cantidadRebotada = 10,
        cantidadRebotadaEnPaquetes = 5,
        cantidadRebotadaSueltas = 5,
        totalRebote = BigDecimal(100.0)
    )
    )

}

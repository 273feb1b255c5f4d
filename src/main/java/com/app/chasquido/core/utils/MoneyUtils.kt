package com.app.chasquido.core.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

object MoneyUtils {

    /**
     * Formateador para soles peruanos con símbolo S/
     */
    private val peruvianFormat = NumberFormat.getCurrencyInstance(Locale("es", "PE")).apply {
        // Always exactly two decimals, so 10.5 formats as 10.50.
        minimumFractionDigits = 2
        maximumFractionDigits = 2
    }

    /**
     * Formatea BigDecimal a formato S/ 10.50
     */
    fun formatSoles(amount: BigDecimal): String = peruvianFormat.format(amount)

    /**
     * Formatea BigDecimal a formato 10.50 sin símbolo
     */
    fun formatSolesWithoutSymbol(amount: BigDecimal): String {
        // removePrefix strips "S/" only when the formatted text starts with it.
        return peruvianFormat.format(amount)
            .removePrefix("S/")
            .trim()
    }

    /**
     * Formatea BigDecimal a formato S/ 75.50 con un espacio
     */
    fun formatSolesWithSpace(amount: BigDecimal): String {
        // Inserts a space after every "S/" occurrence, whether or not one already follows.
        return peruvianFormat.format(amount).replace("S/", "S/ ")
    }

    /**
     * Formatea BigDecimal a formato tradicional con "S/." y un espacio
     * Ejemplo: S/. 66.00 o S/. 10.50
     */
    fun formatSolesTraditional(amount: BigDecimal): String {
        val number = formatSolesWithoutSymbol(amount)
        return "S/. $number"
    }

    /**
     * Formatea BigDecimal a formato S/ 10,50
     */
    fun formatSolesFixed(amount: BigDecimal): String {
        // HALF_UP rounding turns 10.505 into "S/ 10,51"; the comma is fixed, with no grouping,
        // whatever the device locale.
        val formatted = amount.setScale(2, RoundingMode.HALF_UP).toPlainString()
        return "S/ ${formatted.replace(".", ",")}"
    }
}

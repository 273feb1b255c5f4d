/*
 * Names three delivery card kinds: delivered, refactored and bounced.
 */
package com.app.chasquido.modules.home.presentation.components

enum class DeliveryCardType {
    DELIVERED,
    REFACTORED,
    BOUNCED
}

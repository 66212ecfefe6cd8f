/*
 * Pairs a drawable id with the raw sound played alongside it.
 */
package com.renmevia.rockscissorspaper.model

data class GameElement(
    val imageResourceId: Int,
    val soundResourceId: Int
)

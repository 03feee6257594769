package com.syderia.location.ui.level.model

/** The address level page: one row a level. */
data class AddressLevelUiState(val levelItem: List<AddressLevelItemInfo> = emptyList())

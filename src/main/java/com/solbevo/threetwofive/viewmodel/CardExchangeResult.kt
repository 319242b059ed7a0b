package com.solbevo.threetwofive.viewmodel

import com.solbevo.threetwofive.model.Card

// when exchanging cards, take one and give one back.
data class CardExchangeResult(val taken: Card, val returned: Card)

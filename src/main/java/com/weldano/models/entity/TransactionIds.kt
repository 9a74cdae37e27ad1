package com.weldano.models.entity

import com.weldano.models.entity.Transaction.TransactionType.FiatDeposit
import com.weldano.models.entity.Transaction.TransactionType.MelbeRex
import com.weldano.models.entity.Transaction.TransactionType.Unknown

/**
 * Excludes Unknown, FiatDeposit and MelbeRex; types whose id is null are dropped.
 */
val transactionIds: List<String> = Transaction.TransactionType.values()
    .filter { it !in listOf(Unknown, FiatDeposit, MelbeRex) }
    .mapNotNull { it.id }

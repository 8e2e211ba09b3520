/*
 * Looks up store product details for subscription and in-app ids, either directly or as a Flow of
 * Result states.
 */
package com.gartevia.game.domain.usecase.billing

import com.android.billingclient.api.ProductDetails
import com.gartevia.foundation.core.common.Result
import com.gartevia.game.core.billing.BillingService
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class QueryProductDetailUseCase @Inject constructor(private val billingService: BillingService) {

    suspend fun querySync(subList: List<String>, inAppList: List<String>): List<ProductDetails>? =
        billingService.queryProductDetails(subList, inAppList)

    /**
     * Loading, then the products, or an error when the store could not be reached.
     */
    fun query(subList: List<String>, inAppList: List<String>): Flow<Result<List<ProductDetails>>> = flow {
        emit(Result.Loading)
        val productDetailsList = querySync(subList, inAppList)
        // A null list becomes Result.Error with an IllegalStateException, while an empty list
        // still counts as Success.
        emit(if (productDetailsList != null) Result.Success(productDetailsList) else Result.Error(IllegalStateException("Billing unavailable")))
    }
}

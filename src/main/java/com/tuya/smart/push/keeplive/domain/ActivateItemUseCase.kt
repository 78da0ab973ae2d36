// Use case of the keep-alive check screen: after the user opened a check's setting, whether it now passes.
package com.tuya.smart.push.keeplive.domain

import com.tuya.smart.aac.clean.core.exception.Failure
import com.tuya.smart.aac.clean.core.functional.Either
import com.tuya.smart.aac.clean.core.interactor.UseCase
import com.tuya.smart.push.keeplive.data.source.CheckItemsRepository

class ActivateItemUseCase(private val repository: CheckItemsRepository) : UseCase<Boolean, ActivateItemUseCase.Params>() {

    /** The check's id and its place in the list (its type). */
    data class Params(val itemId: String, val index: Int)

    override suspend fun run(params: Params): Either<Failure, Boolean> =
        Either.Right(repository.isCheckItemPassed(params.itemId, params.index))
}

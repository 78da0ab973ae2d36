// Use case of the keep-alive check screen: the list of checks for this phone.
package com.tuya.smart.push.keeplive.domain

import com.tuya.smart.aac.clean.core.exception.Failure
import com.tuya.smart.aac.clean.core.functional.Either
import com.tuya.smart.aac.clean.core.interactor.UseCase
import com.tuya.smart.push.keeplive.data.CheckItem
import com.tuya.smart.push.keeplive.data.source.CheckItemsRepository

class GetCheckListUseCase(private val repository: CheckItemsRepository) : UseCase<List<CheckItem>, UseCase.None>() {

    /** Each check comes back with whether it has passed now. */
    override suspend fun run(params: None): Either<Failure, List<CheckItem>> {
        val items = repository.getCheckItems().mapIndexed { index, item ->
            item.copy(passed = repository.isCheckItemPassed(item.id, index))
        }
        return Either.Right(items)
    }
}

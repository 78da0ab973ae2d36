// Use case of the keep-alive check screen: the guide page URL for the phone's brand.
package com.tuya.smart.push.keeplive.domain

import com.tuya.smart.aac.clean.core.exception.Failure
import com.tuya.smart.aac.clean.core.functional.Either
import com.tuya.smart.aac.clean.core.interactor.UseCase
import com.tuya.smart.push.keeplive.data.source.CheckItemsRepository

class ObtainGuideUrlUseCase(private val repository: CheckItemsRepository) : UseCase<String, String>() {

    /** A brand without a guide is a failure, so the screen keeps no URL. */
    override suspend fun run(params: String): Either<Failure, String> {
        val url = repository.getGuideUrl(params)
        return if (url.isNullOrEmpty()) Either.Left(Failure.Error(null, "no guide for $params")) else Either.Right(url)
    }
}

/*
 * Singleton that answers guide-info queries by handing the device group id and callback straight
 * to a GuideInfoUseCase built through LazyBase.lazy, so results reach the caller only through that
 * callback.
 */
package com.tuya.smart.activator.guide.info

import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.common.light.GuideInfoUseCase
import com.tuya.smart.common.light.LazyBase

internal object GuideInfoManager : IGuideInfo {

    private val guideInfoUseCaseLazy = LazyBase.lazy { GuideInfoUseCase() }

    val guideInfoUseCase: GuideInfoUseCase
        get() = guideInfoUseCaseLazy.value

    override fun queryGuideInfo(
        deviceGroupId: Int,
        callback: IResultResponse<TyGuideInfoBean>
    ) {
        guideInfoUseCase.requestGuideInfo(deviceGroupId, callback)
    }

}

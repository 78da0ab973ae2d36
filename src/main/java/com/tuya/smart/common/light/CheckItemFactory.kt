/*
 * Assembles a CheckItemViewModelFactory for a Context. The repository from
 * CheckItemsRepository.Impl.getInstance is handed to three use cases: the check list, item
 * activation and the guide URL. They are passed to the factory in that order. Only
 * createViewModelFactory is public, and each private helper calls getRepository on its own, so
 * whether the use cases share one repository depends on what getInstance returns.
 */
package com.tuya.smart.common.light

import android.content.Context
import com.tuya.smart.push.keeplive.CheckItemViewModelFactory
import com.tuya.smart.push.keeplive.data.source.CheckItemsRepository
import com.tuya.smart.push.keeplive.domain.ActivateItemUseCase
import com.tuya.smart.push.keeplive.domain.GetCheckListUseCase
import com.tuya.smart.push.keeplive.domain.ObtainGuideUrlUseCase

object CheckItemFactory {

    private fun getRepository(context: Context): CheckItemsRepository {
        return CheckItemsRepository.Impl.getInstance(context)
    }

    private fun createGetCheckListUseCase(context: Context): GetCheckListUseCase {
        return GetCheckListUseCase(getRepository(context))
    }

    private fun createActivateItemUseCase(context: Context): ActivateItemUseCase {
        return ActivateItemUseCase(getRepository(context))
    }

    private fun createObtainGuideUrlUseCase(context: Context) : ObtainGuideUrlUseCase {
        return ObtainGuideUrlUseCase(getRepository(context))
    }
    fun createViewModelFactory(context: Context): CheckItemViewModelFactory {
        return CheckItemViewModelFactory(createGetCheckListUseCase(context), createActivateItemUseCase(context),
                createObtainGuideUrlUseCase(context))
    }
}

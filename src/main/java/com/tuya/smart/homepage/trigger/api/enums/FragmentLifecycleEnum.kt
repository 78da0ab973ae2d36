package com.tuya.smart.homepage.trigger.api.enums

/**
 * Constants follow the order a Fragment passes through these callbacks, from attach to detach;
 * reordering them changes each ordinal.
 */
enum class FragmentLifecycleEnum {
    /**
     * Fragment 与 Activity 产生关联时
     */
    ON_ATTACH,

    /**
     * Fragment 创建时
     */
    ON_CREATE,

    /**
     * 创建 Fragment 布局时
     */
    ON_CREATE_VIEW,

    /**
     * 创建 Fragment 后，初始化 Fragment 组件时
     */
    ON_VIEW_CREATED,

    /**
     * 当与此 Fragment 对应的 Activity 的 onCreate 方法已返回时调用
     */
    ON_ACTIVITY_CREATED,

    /**
     * Fragment 可见时
     */
    ON_START,

    /**
     * Fragment 与 Activity 交互时
     */
    ON_RESUME,

    /**
     * Fragment 准备与 Activity 分离时
     */
    ON_PAUSE,

    /**
     * Fragment 被覆盖或 Activity 停止时
     */
    ON_STOP,

    /**
     * 销毁与 Fragment 有关的视图，但未与 Activity 分离
     */
    ON_DESTROY_VIEW,

    /**
     * Fragment 销毁时
     */
    ON_DESTROY,

    /**
     * Fragment 与 Activity 解除关联时
     */
    ON_DETACH
}

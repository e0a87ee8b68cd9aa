package unnamed

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * RetrofitHelper 的结果回调，resultClass 取自子类声明的泛型参数，用于解析响应。
 * 子类只需覆写 onResult / accept / onSuccess 之一：onResult 转 accept，accept 转 onSuccess。
 */
abstract class ResultConsumer<T> {
    val resultClass: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]

    open fun onResult(result: T) = accept(result)

    open fun accept(t: T) = onSuccess(t)

    open fun onSuccess(data: T) {}
}

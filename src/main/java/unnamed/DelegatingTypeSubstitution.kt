/*
 * Forwards each of the six TypeSubstitution queries unchanged to the wrapped substitution. Being
 * open, subclasses can override single answers while the rest delegate.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution
import kotlin.reflect.jvm.internal.impl.types.Variance

open
/**
 * The wrapped substitution is fixed at construction and never replaced.
 */
class DelegatingTypeSubstitution(private val substitution: TypeSubstitution) : TypeSubstitution() {

    override fun get(key: KotlinType): TypeProjection?
            = substitution.get(key)

    override fun filterAnnotations(annotations: Annotations): Annotations
            = substitution.filterAnnotations(annotations)

    override fun isEmpty(): Boolean = substitution.isEmpty()

    override fun prepareTopLevelType(topLevelType: KotlinType, position: Variance): KotlinType
            = substitution.prepareTopLevelType(topLevelType, position)

    override fun approximateCapturedTypes(): Boolean = substitution.approximateCapturedTypes()

    override fun approximateContravariantCapturedTypes(): Boolean = substitution.approximateContravariantCapturedTypes()

}

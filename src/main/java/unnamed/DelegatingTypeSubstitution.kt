package unnamed

import kotlin.reflect.jvm.internal.impl.types.Variance

open
/**
 * Every member forwards to the wrapped substitution. The class is open so that subclasses can
 * override only what they change.
 */
class DelegatingTypeSubstitution(private val substitution: TypeSubstitution) : TypeSubstitution() {

    override fun get(key: KotlinType): TypeProjection?
            = substitution.get(key)

    override fun filterAnnotations(annotations: Annotations): Annotations
            = substitution.filterAnnotations(annotations)

    override fun RZ0(): Boolean = substitution.RZ0()

    override fun prepareTopLevelType(topLevelType: KotlinType, position: Variance): KotlinType
            = substitution.prepareTopLevelType(topLevelType, position)

    override fun ZaUwG(): Boolean = substitution.ZaUwG()

    override fun zQk(): Boolean = substitution.zQk()

}

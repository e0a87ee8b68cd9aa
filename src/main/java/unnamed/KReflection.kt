package unnamed

import java.util.Arrays
import java.util.Collections
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.MutablePropertyReference2
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.PropertyReference2
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KMutableProperty2
import kotlin.reflect.KProperty0
import kotlin.reflect.KProperty1
import kotlin.reflect.KProperty2
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlin.reflect.jvm.internal.ReflectionFactoryImpl

public object KReflection {
    /**
     * Assigned exactly once in init and never null afterwards.
     */
    private val reflectionFactory: ReflectionFactory

    init {
        var factory: ReflectionFactory? = null
        // Falls back to the default factory when the full implementation cannot be created
        try {
            // newInstance needs an accessible no-argument constructor; without one it lands in the
            // catches below.
            factory = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance() as ReflectionFactory
        } catch (e: ClassCastException) {
        } catch (e: ClassNotFoundException) {
        } catch (e: InstantiationException) {
        } catch (e: IllegalAccessException) {
        }
        // Any of the four caught exceptions leaves factory null and selects the plain
        // ReflectionFactory; other throwables escape and fail this object's initialisation.
        reflectionFactory = factory ?: ReflectionFactory()
    }

    @JvmStatic
    fun getKClass(c: Class<*>): KClass<*> {
        return reflectionFactory.createKotlinClass(c)
    }

    @JvmStatic
    fun getOrCreateKClass(c: Class<*>): KClass<*> {
        return reflectionFactory.getOrCreateKotlinClass(c)
    }

    @JvmStatic
    fun getKClassFromName(c: Class<*>, name: String): KClass<*> {
        return reflectionFactory.createKotlinClass(c, name)
    }

    @JvmStatic
    fun getOrCreateKClassWithName(c: Class<*>, name: String): KClass<*> {
        return reflectionFactory.getOrCreateKotlinClass(c, name)
    }

    /**
     * @param c Class used to choose the package.
     * @param packageName Package name.
     */
    @JvmStatic
    fun getKPackage(c: Class<*>, packageName: String): KDeclarationContainer {
        return reflectionFactory.getOrCreateKotlinPackage(c, packageName)
    }

    /**
     * Same as [getKPackage] with an empty package name.
     */
    @SinceKotlin("1.4")
    @JvmStatic
    fun getKPackageOf(c: Class<*>) : KDeclarationContainer{
        return reflectionFactory.getOrCreateKotlinPackage(c, "")
    }

    /**
     * Returns a representation of the given type as [KType].
     */
    @SinceKotlin("1.4")
    @JvmStatic
    @JvmName("typeOf")
    fun typeOf(c: Class<*>): KType {
        // The last argument of typeOf is the nullability flag: false here, true in the
        // nullableTypeOf overloads.
        return reflectionFactory.typeOf(getKClass(c), Collections.emptyList(), false)
    }

    /**
     * Returns a nullable representation of the given type as [KType].
     */
    @SinceKotlin("1.4")
    @JvmStatic
    @JvmName("nullableTypeOf")
    fun nullableTypeOf(c: Class<*>): KType {
        return reflectionFactory.typeOf(getKClass(c), Collections.emptyList(), true)
    }

    /**
     * Returns a representation of the parameterized type as [KType].
     */
    @SinceKotlin("1.4")
    @JvmStatic
    @JvmName("typeOf")
    fun typeOf(c: Class<*>, t1: KTypeProjection): KType {
        // singletonList gives an immutable one-element list; the two-argument overloads use asList
        // in argument order.
        return reflectionFactory.typeOf(getKClass(c), Collections.singletonList(t1), false)
    }

    /**
     * Returns a representation of the parameterized type as [KType].
     */
    @SinceKotlin("1.4")
    @JvmStatic
    @JvmName("typeOf")
    fun typeOf(c: Class<*>, t1: KTypeProjection, t2: KTypeProjection): KType {
        return reflectionFactory.typeOf(getKClass(c), Arrays.asList(t1, t2), false)
    }

    /**
     * Returns a representation of the parameterized type as [KType].
     *
     * @param ts KTypeProjection values for each of type argument.
     */
    @SinceKotlin("1.4")
    @JvmStatic
    @JvmName("typeOf")
    fun typeOf(c: Class<*>, vararg ts: KTypeProjection): KType {
        return reflectionFactory.typeOf(getKClass(c), ts.toList(), false)
    }

    /**
     * Returns a nullable representation of the parameterized type as [KType].
     */
    @SinceKotlin("1.4")
    @JvmStatic
    @JvmName("nullableTypeOf")
    fun nullableTypeOf(c: Class<*>, t1: KTypeProjection): KType {
        return reflectionFactory.typeOf(getKClass(c), Collections.singletonList(t1), true)
    }

    /**
     * Returns a nullable representation of the parameterized type as [KType].
     */
    @SinceKotlin("1.4")
    @JvmStatic
    @JvmName("nullableTypeOf")
    fun nullableTypeOf(c: Class<*>, t1: KTypeProjection, t2: KTypeProjection): KType {
        return reflectionFactory.typeOf(getKClass(c), Arrays.asList(t1, t2), true)
    }

    /**
     * Returns a nullable representation of the parameterized type as [KType].
     *
     * @param ts KTypeProjection values for each of type argument.
     */
    @SinceKotlin("1.4")
    @JvmStatic
    @JvmName("nullableTypeOf")
    fun nullableTypeOf(c: Class<*>, vararg ts: KTypeProjection): KType {
        return reflectionFactory.typeOf(getKClass(c), ts.toList(), true)
    }

    /**
     * Returns a representation of the given classifier as [KType].
     */
    @SinceKotlin("1.4")
    @JvmStatic
    @JvmName("typeOf")
    fun typeOfWithClassifier(sc: KClassifier): KType {
        // @JvmName gives Java callers the name typeOf; the KClassifier parameter keeps the JVM
        // signature apart from typeOf(Class).
        return reflectionFactory.typeOf(sc, Collections.emptyList(), false)
    }

    /**
     * Returns a nullable representation of the given classifier as [KType].
     */
    @SinceKotlin("1.4")
    @JvmStatic
    @JvmName("nullableTypeOf")
    fun nullableTypeOfWithClassifier(sc: KClassifier): KType {
        // Exposed to Java as nullableTypeOf; the KClassifier parameter avoids a clash with the
        // Class overload.
        return reflectionFactory.typeOf(sc, Collections.emptyList(), true)
    }

    /**
     * Declared after init, so it is set later in initialisation order; nothing in init reads it.
     */
    private val EMPTY_KCLASS_ARRAY: Array<KClass<*>> = arrayOf()

    @JvmStatic
    fun getKClasses(cs: Array<Class<*>>): Array<KClass<*>>
    {
        // Non-empty input maps each element through getKClass into a new array of the same length
        // and order.
        return if (cs.isEmpty())
            // Empty input gets one shared instance, which is harmless because a zero-length array
            // has nothing to modify.
            EMPTY_KCLASS_ARRAY
        else
            Array<KClass<*>>(cs.size)
            { i -> getKClass(cs[i]) }
    }


    /**
     * Begins with a space so it can be appended straight after other text.
     */
    internal const val REFLECTION_UNAVAILABLE_MESSAGE = " (Kotlin reflection is not available)"

    /**
     * Returns the [KFunction] for the given [FunctionReference].
     */
    @JvmStatic
    fun functionFromReference(reference: FunctionReference): KFunction<*> {
        return reflectionFactory.function(reference)
    }

    @JvmStatic
    fun property0Reference(reference: PropertyReference0): KProperty0<*> {
        return reflectionFactory.property0(reference)
    }

    @JvmStatic
    fun property1Reference(reference: PropertyReference1): KProperty1<*, *> {
        return reflectionFactory.property1(reference)
    }

    @JvmStatic
    fun property2Reference(reference: PropertyReference2): KProperty2<*, *, *> {
        return reflectionFactory.property2(reference)
    }

    @JvmStatic
    fun mutableProperty0Reference(reference: MutablePropertyReference0): KMutableProperty0<*> {
        return reflectionFactory.mutableProperty0(reference)
    }

    @JvmStatic
    fun mutableProperty1Reference(reference: MutablePropertyReference1): KMutableProperty1<*, *> {
        return reflectionFactory.mutableProperty1(reference)
    }

    @JvmStatic
    fun mutableProperty2Reference(reference: MutablePropertyReference2): KMutableProperty2<*, *, *> {
        return reflectionFactory.mutableProperty2(reference)
    }

    @JvmStatic
    @SinceKotlin("1.4")
    fun typeParameter(
        container: Any,
        name: String,
        variance: KVariance,
        isReified: Boolean
    ): KTypeParameter {
        return reflectionFactory.typeParameter(container, name, variance, isReified)
    }

    /**
     * Sets a single upper bound of the given [KTypeParameter].
     */
    @SinceKotlin("1.4")
    @JvmStatic
    @JvmName("setUpperBounds")
    fun setUpperBound(typeParameter: KTypeParameter, upperBounds: KType) {
        // Same JVM name as setUpperBounds; a single KType versus a KType array keeps the two
        // signatures apart.
        reflectionFactory.setUpperBounds(typeParameter, Collections.singletonList(upperBounds))
    }

    /**
     * Sets the upper bounds of the given [KTypeParameter].
     */
    @SinceKotlin("1.4")
    @JvmStatic
    @JvmName("setUpperBounds")
    fun setUpperBounds(typeParameter: KTypeParameter, vararg upperBounds: KType) {
        reflectionFactory.setUpperBounds(typeParameter, upperBounds.toList())
    }

    @SinceKotlin("1.6")
    @JvmStatic
    fun nothingType(type: KType): KType {
        return reflectionFactory.nothingType(type)
    }

    @SinceKotlin("1.6")
    @JvmStatic
    fun mutableCollectionType(type: KType): KType {
        return reflectionFactory.mutableCollectionType(type)
    }

    @SinceKotlin("1.6")
    @JvmStatic
    fun flexibleType(lowerBound: KType, upperBound: KType): KType {
        return reflectionFactory.platformType(lowerBound, upperBound)
    }

    @JvmStatic
    @SinceKotlin("1.1")
    fun renderLambdaToString(lambda: Lambda<*>): String {
        // Lambda implements FunctionBase, so a Lambda argument resolves to this more specific
        // overload.
        return reflectionFactory.renderLambdaToString(lambda)
    }

    @JvmStatic
    @SinceKotlin("1.3")
    fun renderLambdaToString(lambda: FunctionBase<*>): String {
        return reflectionFactory.renderLambdaToString(lambda)
    }
}

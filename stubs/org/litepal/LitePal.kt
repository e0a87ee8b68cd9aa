// Stand-in for LitePal (org.litepal): one SQLite database ("litepal.db") with a table per model class
// (named after the class), made on first use from the class's fields: an "id" primary key, TEXT for
// String, INTEGER for whole numbers, Boolean and Date (milliseconds), REAL for Float and Double.
package org.litepal

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.Date
import org.litepal.crud.LitePalSupport
import org.litepal.tablemanager.callback.DatabaseListener

@SuppressLint("StaticFieldLeak")
object LitePal {
    private lateinit var context: Context
    private var listener: DatabaseListener? = null
    private val tables = HashSet<Class<*>>()

    private val database: SQLiteDatabase by lazy {
        // The file name and version 1 are fixed here, so onUpgrade never runs, whereas LitePal
        // takes both from litepal.xml.
        object : SQLiteOpenHelper(context, "litepal.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                listener?.onCreate()
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
                listener?.onUpgrade(oldVersion, newVersion)
            }
        }.writableDatabase
    }

    /**
     * Field types not in this map, such as char or byte[], which LitePal stores, get no column
     * here and are skipped on save and read.
     */
    private val sqlTypes: Map<Class<*>, String> = mapOf(
        String::class.java to "TEXT", Date::class.java to "INTEGER",
        Int::class.javaObjectType to "INTEGER", Long::class.javaObjectType to "INTEGER",
        Short::class.javaObjectType to "INTEGER", Boolean::class.javaObjectType to "INTEGER",
        Float::class.javaObjectType to "REAL", Double::class.javaObjectType to "REAL",
    )

    fun initialize(context: Context) {
        this.context = context.applicationContext
    }

    fun registerDatabaseListener(listener: DatabaseListener) {
        this.listener = listener
    }

    fun count(modelClass: Class<*>): Int = DatabaseUtils.queryNumEntries(db(modelClass), table(modelClass)).toInt()

    /** conditions: a where clause with ? placeholders, then the values for them; none deletes every row. */
    fun deleteAll(modelClass: Class<*>, vararg conditions: String): Int =
        db(modelClass).delete(table(modelClass), conditions.firstOrNull(), conditions.drop(1).toTypedArray())

    fun updateAll(modelClass: Class<*>, values: ContentValues, vararg conditions: String): Int =
        db(modelClass).update(table(modelClass), values, conditions.firstOrNull(), conditions.drop(1).toTypedArray())

    fun where(vararg conditions: String) = FluentQuery().where(*conditions)

    fun order(column: String) = FluentQuery().order(column)

    internal fun table(modelClass: Class<*>): String = modelClass.simpleName.lowercase()

    /** The database, with the model class's table created if it is not there yet. */
    @Synchronized
    internal fun db(modelClass: Class<*>): SQLiteDatabase {
        if (tables.add(modelClass)) {
            val columns = fields(modelClass).joinToString("") { ", ${it.name} ${sqlTypes[it.type.kotlin.javaObjectType]}" }
            // A table that already exists keeps its columns here, so a field added later gets no
            // column and reading it throws, whereas LitePal alters tables when the version rises.
            database.execSQL("CREATE TABLE IF NOT EXISTS ${table(modelClass)} (id INTEGER PRIMARY KEY AUTOINCREMENT$columns)")
        }
        return database
    }

    /** The stored fields: declared by the model classes below LitePalSupport, of a supported type, not static or transient, not "id". */
    private fun fields(modelClass: Class<*>): List<Field> =
        generateSequence<Class<*>>(modelClass) { it.superclass }.takeWhile { it != LitePalSupport::class.java && it != Any::class.java }
            .flatMap { it.declaredFields.asSequence() }
            .filter {
                !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && !it.isSynthetic &&
                    !it.name.equals("id", true) && sqlTypes.containsKey(it.type.kotlin.javaObjectType)
            }
            .onEach { it.isAccessible = true }
            .toList()

    internal fun values(model: Any) = ContentValues().apply {
        for (f in fields(model.javaClass)) {
            put(f.name, when (val v = f.get(model)) {
                null -> null
                is Boolean -> if (v) "1" else "0"
                is Date -> v.time.toString()
                else -> v.toString()
            })
        }
    }

    internal fun <T> query(modelClass: Class<T>, conditions: Array<out String>, orderBy: String?, limit: String?): List<T> {
        val fields = fields(modelClass)
        return db(modelClass).query(
            table(modelClass), null, conditions.firstOrNull(), conditions.drop(1).toTypedArray(), null, null, orderBy, limit
        ).use { c ->
            val rows = ArrayList<T>()
            while (c.moveToNext()) {
                val row = modelClass.getDeclaredConstructor().newInstance()
                for (f in fields) {
                    read(c, c.getColumnIndexOrThrow(f.name), f.type.kotlin.javaObjectType)?.let { f.set(row, it) }
                }
                (row as? LitePalSupport)?.baseObjId = c.getLong(c.getColumnIndexOrThrow("id"))
                rows.add(row)
            }
            rows
        }
    }

    private fun read(c: Cursor, i: Int, type: Class<*>): Any? = if (c.isNull(i)) null else when (type) {
        String::class.java -> c.getString(i)
        Date::class.java -> Date(c.getLong(i))
        Boolean::class.javaObjectType -> c.getInt(i) != 0
        Int::class.javaObjectType -> c.getInt(i)
        Long::class.javaObjectType -> c.getLong(i)
        Short::class.javaObjectType -> c.getShort(i)
        Float::class.javaObjectType -> c.getFloat(i)
        else -> c.getDouble(i)
    }
}

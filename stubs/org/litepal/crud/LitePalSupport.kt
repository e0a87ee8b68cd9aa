// Stand-in for LitePal's LitePalSupport: a model row that saves (insert, or update once stored) and
// deletes itself in the model class's table.
package org.litepal.crud

import org.litepal.LitePal

open class LitePalSupport {
    /** The row id once saved or found; 0 for a row not stored. */
    @Transient
    internal var baseObjId = 0L

    fun save(): Boolean {
        val db = LitePal.db(javaClass)
        val values = LitePal.values(this)
        if (baseObjId > 0) {
            db.update(LitePal.table(javaClass), values, "id = ?", arrayOf(baseObjId.toString()))
        } else {
            baseObjId = db.insert(LitePal.table(javaClass), null, values)
        }
        return baseObjId > 0
    }

    fun delete(): Int {
        if (baseObjId <= 0) return 0
        val rows = LitePal.db(javaClass).delete(LitePal.table(javaClass), "id = ?", arrayOf(baseObjId.toString()))
        baseObjId = 0
        return rows
    }
}

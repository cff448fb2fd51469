/*
 * Caches lists as serialized rows in one SQLite table keyed by kind and owner. save replaces every
 * row of one kind and owner inside a transaction and records list order in a position column. load
 * reads the rows back in that order and deserializes them. The typed wrappers convert beans to and
 * from their Orm forms: data lists are keyed by a type number, big deps by owner 0, and small deps
 * by their group id. The database comes from a helper that is rebuilt only when the application
 * context changes.
 */
package com.fenrarix.client.util

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.fenrarix.client.BLApplication
import com.fenrarix.client.bean.BigDep
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.SmallDep
import com.fenrarix.client.sqlite.BigDepOrm
import com.fenrarix.client.sqlite.DataOrm
import com.fenrarix.client.sqlite.SmallDepOrm
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * 离线缓存：每个列表的第一页按类型存入SQLite，下次打开时先显示
 */
object OrmRepository {

    val instance: OrmRepository
        get() = this

    /**
     * 未指定类型的列表使用的缓存类型
     */
    var lastType = 0

    private var helper: Helper? = null

    /**
     * 每个Application一个数据库连接
     */
    private val db: SQLiteDatabase
        get() {
            val context = BLApplication.getContext()
            // The first access, or a context that differs from the helper's, makes a new helper;
            // otherwise the same helper and its database are reused on every access.
            if (helper?.context != context) helper = Helper(context)
            return helper!!.writableDatabase
        }

    fun loadDataBeansOfType(type: Int): List<DataBean> = load<DataOrm>("data", type).map { DataBean(it) }

    fun saveDataBeansOfType(list: List<DataBean>, type: Int) = save("data", type, list.map { DataOrm(it) })

    fun loadDataBeans(): List<DataBean> = loadDataBeansOfType(lastType)

    fun saveDataBeans(list: List<DataBean>) = saveDataBeansOfType(list, lastType)

    fun loadBigDeps(): List<BigDep> = load<BigDepOrm>("big_dep", 0).map { BigDep(it) }

    fun saveBigDeps(list: List<BigDep>) = save("big_dep", 0, list.map { BigDepOrm(it) })

    fun loadSmallDeps(groupId: Int): List<SmallDep> = load<SmallDepOrm>("small_dep", groupId).map { SmallDep(it) }

    fun saveSmallDeps(list: List<SmallDep>, groupId: Int) = save("small_dep", groupId, list.map { SmallDepOrm(it) })

    private fun save(kind: String, owner: Int, rows: List<Serializable>) {
        db.beginTransaction()
        try {
            // The delete and the inserts share one transaction; if any step throws, endTransaction
            // runs without setTransactionSuccessful and rolls everything back, so the old rows
            // stay. An empty list simply clears that kind and owner.
            db.delete("orm", "kind = ? AND owner = ?", arrayOf(kind, owner.toString()))
            rows.forEachIndexed { position, row ->
                val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(row) } }
                db.insert("orm", null, ContentValues().apply {
                    put("kind", kind)
                    put("owner", owner)
                    // Records list order: a three-item list is stored at 0, 1 and 2, and load
                    // sorts on this column.
                    put("position", position)
                    put("row", bytes.toByteArray())
                })
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> load(kind: String, owner: Int): List<T> =
        db.query("orm", arrayOf("row"), "kind = ? AND owner = ?", arrayOf(kind, owner.toString()), null, null, "position").use { cursor ->
            val rows = mutableListOf<T>()
            while (cursor.moveToNext()) {
                // The cast is unchecked, so T must match what was saved under this kind; a
                // mismatch surfaces as a ClassCastException where the element is used.
                rows.add(ObjectInputStream(ByteArrayInputStream(cursor.getBlob(0))).use { it.readObject() } as T)
            }
            rows
        }

    private class Helper(val context: Context) : SQLiteOpenHelper(context, "orm.db", null, 1) {

        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE orm (kind TEXT, owner INTEGER, position INTEGER, row BLOB)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }
}

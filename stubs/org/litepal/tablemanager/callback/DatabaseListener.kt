// Stand-in for LitePal's DatabaseListener: told when the database file is created or upgraded.
package org.litepal.tablemanager.callback

interface DatabaseListener {
    fun onCreate()

    fun onUpgrade(oldVersion: Int, newVersion: Int)
}

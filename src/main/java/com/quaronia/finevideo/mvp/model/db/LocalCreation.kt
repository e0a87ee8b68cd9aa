package com.quaronia.finevideo.mvp.model.db

import org.litepal.crud.LitePalSupport

/**
 * A work kept only on this device; the mine page counts these rows.
 */
class LocalCreation : LitePalSupport()

/*
 * Hosts one audit fragment chosen by a product id passed as an Intent extra. start() puts the id
 * under a private key and targets this activity, and onCreate reads it back. onCreate then gives
 * the status bar a dark font over a transparent background and asks PackageIdValidator to accept
 * the id. An accepted id that matches one of the four listed values adds that fragment into
 * fl_container. An accepted id that matches none leaves the container empty, and a rejected id
 * finishes the activity at once.
 */
package com.quaronia.substitute.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.quaronia.substitute.R
import com.quaronia.substitute.product.doudou.DouDouAuditFragment
import com.quaronia.substitute.product.hycamera.HyCameraAuditFragment
import com.quaronia.substitute.product.klcamera.KlCameraAuditFragment
import com.quaronia.substitute.product.weita.WeitaAuditFragment
import unnamed.PackageIdValidator

class SubstituteMainActivity : AppCompatActivity() {

    companion object {
        private const val PRODUCT_ID_EXTRA = "productId"

        fun start(activity: Activity, productId: String) {
            // The key is a private constant, so only start() and onCreate use it; if the extra is
            // absent, getStringExtra returns null and that null is what isValid receives.
            activity.startActivity(Intent().putExtra(PRODUCT_ID_EXTRA, productId).apply {
                setClass(activity, SubstituteMainActivity::class.java)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_substitute_main)
        val productId = intent.getStringExtra(PRODUCT_ID_EXTRA)
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f).transparentStatusBar().init()
        if (PackageIdValidator.isValid(productId)) {
            when (productId) {
                "1410802" -> {
                    // Every branch does the same add-and-commit into fl_container and differs only
                    // in the fragment class it creates.
                    supportFragmentManager.beginTransaction().apply {
                        add(R.id.fl_container, HyCameraAuditFragment())
                        commit()
                    }
                }
                "1410803" -> {
                    supportFragmentManager.beginTransaction().apply {
                        add(R.id.fl_container, WeitaAuditFragment())
                        commit()
                    }
                }
                "1410804" -> {
                    supportFragmentManager.beginTransaction().apply {
                        add(R.id.fl_container, KlCameraAuditFragment())
                        commit()
                    }
                }
                "1410116" -> {
                    supportFragmentManager.beginTransaction().apply {
                        add(R.id.fl_container, DouDouAuditFragment())
                        commit()
                    }
                }
            }
        } else {
            finish()
        }
    }
}

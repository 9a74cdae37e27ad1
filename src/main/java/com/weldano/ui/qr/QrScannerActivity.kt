/*
 * Scans QR codes with the camera and hands the decoded text back to the caller as an activity
 * result. onResume registers the result handler, then either starts the camera or asks for the
 * camera permission. The permission answer starts the camera or closes the screen, and onPause
 * stops the camera each time. The first scan result ends the activity with RESULT_OK.
 */
package com.weldano.ui.qr

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import logging.Logger2
import app.navigation.ActivityConfiguration
import app.ui.getContextColor
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.weldano.app.R
import com.weldano.core.databinding.ActivityQrScannerBinding
import me.dm7.barcodescanner.zxing.ZXingScannerView

class QrScannerActivity : AppCompatActivity(), ZXingScannerView.ResultHandler {

    private val scanConfig: ActivityConfiguration by lazy {
        ActivityConfiguration()
    }
    private val binding by lazy {
        ActivityQrScannerBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * The decoded text goes back under ACTION_RESULT; the caller reads that key from the returned
     * intent.
     */
    override fun handleResult(rawResult: Result) {
        Logger2.log("Scan result = ${rawResult.text}")
        Logger2.log(rawResult.barcodeFormat.name)
        val returnIntent = Intent()
        returnIntent.putExtra(ACTION_RESULT, rawResult.text)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    public override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setContentView(binding.root)
        when {
            // Both branches set the status bar colour, using the window background colour from API
            // 23 and black below it.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> window.statusBarColor =
                getContextColor(this, R.color.window_bg)
            else -> window.statusBarColor = Color.BLACK
        }
        // Only QR codes are decoded; other barcode formats are ignored.
        binding.scannerView.setFormats(listOf(BarcodeFormat.QR_CODE))
        val toolbar: Toolbar = binding.toolbarLayout.toolbar
        // Alpha 229 of 255 makes the toolbar about 90% opaque white.
        toolbar.setBackgroundColor(Color.argb(229, 255, 255, 255))
        toolbar.setNavigationIcon(scanConfig.backButtonImage)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    public override fun onPause() {
        super.onPause()
        binding.scannerView.stopCamera()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CAMERA) {
            // An interrupted permission request can return an empty grantResults, which is treated
            // as a denial and closes the screen.
            if (grantResults.isNotEmpty() && grantResults[0] == PERMISSION_GRANTED) {
                binding.scannerView.startCamera()
            } else {
                finish()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    public override fun onResume() {
        super.onResume()
        // The handler is set before the camera starts, so a scan cannot arrive without a receiver.
        binding.scannerView.setResultHandler(this)
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                REQUEST_CAMERA
            )
        } else {
            binding.scannerView.startCamera()
        }
    }

    companion object {
        const val ACTION_RESULT = "com.weldano.ui.qr.qr_code"

        private const val REQUEST_CAMERA = 1
    }
}

/*
 * Runs the back camera with a live preview and scans analysis frames with ML Kit. The first
 * non-empty barcode value goes back to the caller under "SCAN_RESULT" with RESULT_OK. When the
 * CAMERA permission is missing, onCreate requests it and onCameraPermissionGet starts the camera
 * later. Frames are analyzed on a single-thread executor while camera setup runs on the main
 * executor, and the torch button flips a flag through the CameraControl saved while binding. The
 * back button finishes without setting a result.
 */
package com.ks.lib_common.camera

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.ks.lib_common.BaseActivity
import com.ks.lib_common.databinding.ActivityCameraBinding
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@Route(path = "/qrcode/capture_activity")
open class CameraActivity : BaseActivity() {

    /**
     * Created in onCreate before startCamera hands it to the analyzer, and shut down in onDestroy.
     */
    private lateinit var cameraExecutor: ExecutorService

    /**
     * Null until the provider future completes, so torch taps before that only flip the flag and
     * the button state.
     */
    private var cameraControl: CameraControl? = null
    private var torchEnabled = false

    val binding by lazy { ActivityCameraBinding.inflate(layoutInflater) }

    private fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }
    override fun onCameraPermissionGet() {
        startCamera()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.main)
        cameraExecutor = Executors.newSingleThreadExecutor()
        if (hasCameraPermission()) {
            startCamera()
        } else {
            requestCameraPermission()
        }
        binding.include2.flashBtn.setOnClickListener {
            toggleTorch(it)
        }
        binding.include1.ivBack.setOnClickListener {
            finish()
        }
    }

    private fun finishWithResult(result: String) {
        val intent = Intent()
        // Key the calling screen reads the scanned value from.
        intent.putExtra("SCAN_RESULT", result)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun toggleTorch(view: View) {
        torchEnabled = !torchEnabled
        view.isActivated = torchEnabled
        cameraControl?.enableTorch(torchEnabled)
    }

    private fun startCamera() {
        // The provider arrives asynchronously; the listener runs on the main executor because
        // CameraX binding to a lifecycle must happen on the main thread.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        cameraProviderFuture.addListener(
            {
                val cameraProvider = cameraProviderFuture.get()

                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(binding.previewView.surfaceProvider)
                val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

                val imageAnalyzer = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()

                imageAnalyzer.setAnalyzer(
                    cameraExecutor,
                    BarcodeAnalyzer { barcode -> onBarcodeScanned(barcode) })

                // Bind the preview alone first to get the camera control for the torch
                val camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview)
                cameraControl = camera.cameraControl

                // Binding errors are only logged; the screen stays open and no result is set.
                try {
                    cameraProvider.unbindAll()
                    cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalyzer)
                } catch (exc: Exception) {
                    Log.e("Camera", "Use case binding failed", exc)
                }
            },
            ContextCompat.getMainExecutor(this)
        )
    }

    private fun onBarcodeScanned(barcode: String) {
        finishWithResult(barcode)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the analyzer thread once the activity is gone.
        cameraExecutor.shutdown()
    }

    /**
     * Wraps an ML Kit scanner in a CameraX analyzer. Each frame is turned into an InputImage with
     * its rotation. The first usable barcode value goes to the callback, and the frame is closed
     * in the completion listener so CameraX can deliver the next one.
     */
    inner class BarcodeAnalyzer(private val onBarcodeDetected: (String) -> Unit) : ImageAnalysis.Analyzer {
        private val options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(2323)
            .build()
        /**
         * Registered as a lifecycle observer so the scanner is released along with the activity.
         */
        private val scanner: BarcodeScanner = BarcodeScanning.getClient(options).also { lifecycle.addObserver(it) }

        @SuppressLint("UnsafeOptInUsageError")
        override fun analyze(imageProxy: ImageProxy) {
            val mediaImage = imageProxy.image ?: return
            val inputImage = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
            scanner.process(inputImage)
                .addOnSuccessListener { barcodes ->
                    for (barcode in barcodes) {
                        // Null or empty raw values are skipped; the first usable barcode in a
                        // frame wins and later ones in that frame are ignored.
                        barcode.rawValue?.takeIf { it.isNotEmpty() }?.let {
                            onBarcodeDetected(it)
                            imageProxy.close()
                            return@addOnSuccessListener
                        }
                    }
                }
                .addOnFailureListener { e ->
                    Log.e("BarcodeAnalyzer", "Error scanning barcode", e)
                }
                .addOnCompleteListener {
                    imageProxy.close()
                }
        }
    }
}

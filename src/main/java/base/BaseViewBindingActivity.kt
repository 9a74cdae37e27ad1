/*
 * Base activity that inflates a view binding in onCreate through the constructor lambda, draws
 * edge to edge with the configured system bar colors, and wraps its base context with Lokalise.
 * Back presses go first to Chartboost, then to the Navigable presenter from getNavigable, and
 * otherwise send the task to the background. The toolbar Up item follows the same path. Start,
 * resume, pause, stop and destroy are forwarded to Chartboost after the superclass call, and
 * setActivityConfiguration installs and styles the toolbar.
 */
package base

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowCompat
import androidx.viewbinding.ViewBinding
import app.base.Navigable
import app.navigation.ActivityConfigurable
import app.navigation.ActivityConfiguration
import app.ui.getContextColor
import com.chartboost.sdk.Chartboost
import com.lokalise.sdk.LokaliseContextWrapper
import fragmentbase.PresenterActivity
import coreresources.ColorIds
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityRetainedScope
import org.koin.core.scope.Scope

/**
 * The inflate lambda receives the layout inflater, the content container and false for
 * attachToParent.
 */
abstract class BaseViewBindingActivity<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : PresenterActivity(), ActivityConfigurable, AndroidScopeComponent {

    /**
     * Null until onCreate inflates it; nothing in this class clears it again.
     */
    private var _binding: VB? = null
    /**
     * Koin scope tied to this activity that is kept across its configuration changes.
     */
    override val scope: Scope by activityRetainedScope()

    /**
     * Throws NullPointerException if read before onCreate has assigned _binding.
     */
    val binding: VB
        get() = _binding!!

    /**
     * Presenter для навигации (должен быть реализован в наследниках)
     */
    protected abstract fun getNavigable(): Navigable?

    fun showToast(
        message: String,
    ) {
        val context = this
        Toast.makeText(
            /* context = */ context,
            /* text = */ message,
            /* duration = */ Toast.LENGTH_SHORT
        ).show()
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping before any resource lookup lets the Lokalise wrapper serve this activity's
        // resources.
        super.attachBaseContext(LokaliseContextWrapper.wrap(newBase))
    }

    override fun onBackPressed() {
        // A true result means Chartboost consumed the press, so no navigation happens.
        if (Chartboost.onBackPressed()) {
            // Back press already handled by Chartboost
        } else {
            val presenter = getNavigable()

            if (presenter != null) {
                presenter.onNavigateBack()
            } else {
                // With no presenter the activity is not finished; passing true moves the task back
                // even when this is not its root activity.
                moveTaskToBack(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Настройка окна
        val window = window
        // Content draws behind the status and navigation bars, so layouts must apply window insets
        // themselves, as the fragment base does for its status bar or app bar view.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        
        // Устанавливаем цвета статус-бара и навигационной панели
        window.statusBarColor = ContextCompat.getColor(window.context, ColorIds.statusBar)
        window.navigationBarColor = ContextCompat.getColor(window.context, ColorIds.navigationBar)

        // Контейнер для биндинга
        val container: ViewGroup = findViewById(android.R.id.content)
        
        // Инфлейтим биндинг через переданную лямбду
        _binding = inflate(layoutInflater, container, false)

        // The container only supplied layout params during inflation; setContentView does the
        // attaching.
        setContentView(binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        
        // Call Chartboost.onDestroy when activity is destroyed
        Chartboost.onDestroy(this)
    }

    /**
     * Up reuses onBackPressed, so it keeps the Chartboost, presenter, background order.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Each lifecycle override here forwards to Chartboost after the superclass has run.
     */
    override fun onPause() {
        super.onPause()
        Chartboost.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        Chartboost.onResume(this)
    }

    override fun onStart() {
        super.onStart()
        Chartboost.onStart(this)
    }

    override fun onStop() {
        super.onStop()
        Chartboost.onStop(this)
    }

    override fun setActivityConfiguration(
        configuration: ActivityConfiguration,
        toolbar: Toolbar?
    ) {
        setSupportActionBar(toolbar)
        supportActionBar?.title = configuration.title
        // The title row shows only when a title is given; a null title hides it.
        supportActionBar?.setDisplayShowTitleEnabled(configuration.title != null)
        supportActionBar?.setDisplayHomeAsUpEnabled(configuration.isHasBackButton)
        supportActionBar?.setHomeButtonEnabled(configuration.isHasBackButton)

        // A null drawable skips the tint below and is passed on as the indicator.
        val homeAsUpDrawable: Drawable? =
            ResourcesCompat.getDrawable(resources, configuration.backButtonImage, null)

        // SRC_IN keeps the icon's alpha and replaces its color with colorMenu.
        homeAsUpDrawable?.colorFilter = PorterDuffColorFilter(
            getContextColor(configuration.colorMenu),
            PorterDuff.Mode.SRC_IN
        )

        supportActionBar?.setHomeAsUpIndicator(homeAsUpDrawable)
        // Hiding affects only visibility; the title and Up settings above still apply.
        if (configuration.hasActionBar) supportActionBar?.show() else supportActionBar?.hide()

        // Устанавливаем цвет нижней навигационной панели
        if (configuration.updateNavigationBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // Runs only on API 27 and up with updateNavigationBar set; otherwise the color from
            // onCreate stays.
            window.navigationBarColor = getContextColor(configuration.colorNavigationBar)
        }
    }
}

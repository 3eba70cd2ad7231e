/*
 * Shows a bottom sheet that previews one news item and offers share targets. The share text is
 * built once at construction from a formatted string resource and the news title, and shareContent
 * appends the link on a new line. onCreate inflates the binding and styles the sheet. It then
 * loads the article image and source icon with Coil and fills in the title and source name.
 * Finally it gives each share row a ripple background and attaches a ShareOptionClickListener
 * carrying this dialog and a per-row index.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import coil.imageLoader
import coil.load
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.renrafen.lib.config.GlobalConfig
import com.elteren.news.radar.R
import com.elteren.news.radar.databinding.DialogShareNewsBinding
import info.garlalix.news.model.News
import info.garlalix.utils.R.color
import info.garlalix.utils.R.dimen
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ShareNewsDialog(context: Context,val news: News,val from:String) : BottomSheetHost(context) {
    /**
     * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogShareNewsBinding
    /**
     * Resolved through the global application context at construction, not the dialog context;
     * share_text is formatted with the url_gp string first and the news title second.
     */
    val shareText: String = GlobalConfig.getInstance().globalContext.getString(
        R.string.share_text,
        AppUtils2.getStringById(R.string.url_gp),
        news.title
    )
    /**
     * For example, a link L yields shareText, then a newline, then L.
     */
    val shareContent = "$shareText\n${news.link}"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogShareNewsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.let {
            // The sheet gets a white rounded background whose four radius arguments are dp_12,
            // dp_12, 0 and 0.
            it.background = AppUtils3.createRoundRectDrawable(
                context,
                color.white, dimenPx(dimen.dp_12),dimenPx(dimen.dp_12),
                0f, 0f
            )
        }
        val imgUrl = news.bigImage
        // The image is hidden only when there is no big image and the item is not a video. A video
        // with a null or empty bigImage keeps the view visible and still issues a load with that
        // value, leaving only the rounded background unless the load succeeds.
        if (imgUrl.isNullOrEmpty() && !news.isVideo) {
            binding.ivNewsImg.visibility = View.GONE
            // The layout params are copied, changed and reassigned, because reassigning them is
            // what makes the view request a new layout with marginStart 0.
            val lp = binding.ivNewsSource.layoutParams as ConstraintLayout.LayoutParams
            lp.marginStart = 0
            binding.ivNewsSource.layoutParams = lp
        } else {
            binding.ivNewsImg.visibility = View.VISIBLE
            val itemBg = AppUtils3.createUniformRoundRect(
                context,
                color.black_10, dimenPx(dimen.dp_6)
            )
            binding.ivNewsImg.run {
                background = itemBg
                val imageLoader = context.imageLoader
                // With a known user agent the request carries it as a header; otherwise load in a coroutine
                if (AppUtils2.userAgent.isNotEmpty()) {
                    // Coil's load extension enqueues a request bound to this view and rounds its
                    // corners by dp_6.
                    load(imgUrl) {
                        addHeader("User-Agent", AppUtils2.userAgent)
                        transformations(RoundedCornersTransformation(dimenPx(dimen.dp_6)))
                    }
                } else {
                    // Without a user agent, the request runs in the view tree's lifecycle scope
                    // when one exists, so it is cancelled with that owner. This path adds no
                    // header and no rounded-corner transformation.
                    val owner = findViewTreeLifecycleOwner()
                    if (owner != null) {
                        owner.lifecycleScope.launch {
                            imageLoader.execute(
                                ImageRequest.Builder(this@run.context).data(imgUrl).target(this@run).build()
                            )
                        }
                    } else {
                        // No lifecycle owner was found, so GlobalScope executes the request
                        // instead.
                        GlobalScope.launch {
                            imageLoader.execute(
                                ImageRequest.Builder(this@run.context).data(imgUrl).target(this@run).build()
                            )
                        }
                    }
                }
            }
        }
        AppUtils.bindVideoIcon(binding.ivVideoFlag, news)

        // The source icon uses the same three-way loading as the article image. It differs in
        // having a dp_10 corner radius, no background and no visibility check before loading.
        binding.ivNewsSource.run {
            val sourceIconUrl = news.sourceIconUrl
            val imageLoader = context.imageLoader
            if (AppUtils2.userAgent.isNotEmpty()) {
                load(sourceIconUrl) {
                    addHeader("User-Agent", AppUtils2.userAgent)
                    transformations(RoundedCornersTransformation(dimenPx(dimen.dp_10)))
                }
            } else {
                val owner = findViewTreeLifecycleOwner()
                if (owner != null) {
                    owner.lifecycleScope.launch {
                        imageLoader.execute(
                            ImageRequest.Builder(this@run.context).data(sourceIconUrl).target(this@run).build()
                        )
                    }
                } else {
                    GlobalScope.launch {
                        imageLoader.execute(
                            ImageRequest.Builder(this@run.context).data(sourceIconUrl).target(this@run).build()
                        )
                    }
                }
            }
        }
        // Hidden for Taboola items, even though the icon load above has already been issued.
        binding.ivNewsSource.isVisible = !news.isTaboola()
        binding.tvNewsTitle.text = news.title
        binding.tvNewsSource.text = news.sourceName
        // All share rows use the same background and ripple colours; only their corner radii
        // differ.
        val bg = color.color_background
        val ripple = color.black_10
        // Copy URL stands alone, with all corners at dp_6.
        binding.tvShareCopyUrl.background = AppUtils3.createRippleDrawable(
            radiusDp = dimenPx(dimen.dp_6),
            backgroundColorId = bg,
            rippleColorId = ripple,
            context= context
        )
        // Facebook rounds only its top corners, and WhatsApp below rounds only its bottom ones.
        // Telegram, Facebook group, More and Twitter stay square, so the six rows form one block
        // with rounded ends when stacked in that order.
        binding.tvShareFaceBook.background = AppUtils3.createRippleDrawableWithRadii(
            context= context,
            backgroundColorId = bg,
            rippleColorId = ripple,
            topLeftRadius  = dimenPx(dimen.dp_6),
            topRightRadius = dimenPx(dimen.dp_6),
            bottomRightRadius = 0f,
            bottomLeftRadius=  0f
        )

        binding.tvShareTelegram.background = AppUtils3.createRippleDrawable(
            radiusDp = 0f,
            backgroundColorId = bg,
            rippleColorId = ripple,
            context= context
        )


        binding.tvShareFaceBookGroup.background = AppUtils3.createRippleDrawable(
            radiusDp = 0f,
            backgroundColorId = bg,
            rippleColorId = ripple,
            context= context
        )

        binding.tvShareMore.background = AppUtils3.createRippleDrawable(
            radiusDp = 0f,
            backgroundColorId = bg,
            rippleColorId = ripple,
            context= context
        )

        binding.tvShareTwitter.background = AppUtils3.createRippleDrawable(
            radiusDp = 0f,
            backgroundColorId = bg,
            rippleColorId = ripple,
            context= context
        )
        binding.tvShareWhatsApp.background = AppUtils3.createRippleDrawableWithRadii(
            context= context,
            backgroundColorId = bg,
            rippleColorId = ripple,
            topLeftRadius = 0f,
            topRightRadius = 0f,
            bottomRightRadius = dimenPx(dimen.dp_6),
            bottomLeftRadius=  dimenPx(dimen.dp_6)
        )


        // Index 0 is the close button, 1 copy URL, 2 Facebook, 3 Telegram, 4 Facebook group, 5
        // More, 6 Twitter and 7 WhatsApp; the index is the only argument that differs between
        // these listeners.
        binding.ivClose.setOnClickListener(
            ShareOptionClickListener(
                this,
                0
            )
        )
        binding.tvShareCopyUrl.setOnClickListener(
            ShareOptionClickListener(
                this,
                1
            )
        )
        binding.tvShareFaceBook.setOnClickListener(
            ShareOptionClickListener(
                this,
                2
            )
        )
        binding.tvShareTelegram.setOnClickListener(
            ShareOptionClickListener(
                this,
                3
            )
        )
        binding.tvShareFaceBookGroup.setOnClickListener(
            ShareOptionClickListener(
                this,
                4
            )
        )
        binding.tvShareMore.setOnClickListener(
            ShareOptionClickListener(
                this,
                5
            )
        )
        binding.tvShareTwitter.setOnClickListener(
            ShareOptionClickListener(
                this,
                6
            )
        )
        binding.tvShareWhatsApp.setOnClickListener(
            ShareOptionClickListener(
                this,
                7
            )
        )
    }
}


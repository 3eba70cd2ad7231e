/*
 * Applies values from several flows to MeFragment's UI, using one collector instance per flow; the
 * index fixed in the constructor picks the branch that handles every emitted value. Index 0 turns
 * a user id into the logged-in or logged-out header and loads the avatar either directly or
 * through a coroutine loader. Index 1 shows or dismisses the lazily held dialog, 5 launches a sync
 * job in the view model's scope, and 2, 3, 4 and any other index each set one text view. Each
 * branch casts the value to its expected type, so a value of another type throws
 * ClassCastException.
 */
package app.core

import app.core.AppDispatchers as Dispatchers

class UserProfileCollector(
    private val owner: MeFragment,
    private val index: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (index) {
            0 -> {
                val id = value as String
                val currentBinding = owner.binding
                val placeholder = AppInstalledChecker.loadDrawable(owner.requireContext(), com.elteren.news.radar.R.drawable.ic_head_default)

                // A blank id (empty or whitespace only) means logged out: the info block is hidden
                // (8 is View.GONE), the default head is shown, the name reads the login string,
                // and the edit icon is made visible (0 is View.VISIBLE).
                if (id.isBlank()) {
                    currentBinding.userInfo.setVisibility(8)
                    currentBinding.ivUserHead.setImageDrawable(placeholder)
                    currentBinding.tvUserName.setText(owner.getString(com.elteren.news.radar.R.string.login))
                    currentBinding.ivUserEdit.setVisibility(0)
                } else {
                    val avatarView = currentBinding.ivUserHead
                    // The avatar URL and the name set below both come from the repository's
                    // current user, so either is null when there is no current user.
                    val avatarUrl = Analytics.userRepository().currentUserInfo()?.avatar
                    val target = ErrorLogger.imageLoaderFor(avatarView, "getContext(...)")

                    // With a non-empty AppUtils2.userAgent, the request is built and enqueued
                    // here. Otherwise a loader is launched, either in the lifecycle scope of the
                    // owner found from the view or, if none is found, on CoroutineDispatchers.
                    if (AppUtils2.userAgent.isNotEmpty()) {
                        val imageLoader = WidgetViewHelper.imageLoader(avatarView.context)
                        val request = ImageRequestBuilder(avatarView.context).apply {
                            imageData = avatarUrl
                            into(avatarView)
                            addHeader("User-Agent", AppUtils2.userAgent)
                            val rounded = CoroutineLauncher.dimenPx(info.garlalix.utils.R.dimen.dp_100)
                            transformations = AppUtils.toImmutableList(
                                ArrayUtils.toList(
                                    arrayOf<ImageTransformation>(
                                        RoundedCornersTransformation(rounded, rounded, rounded, rounded)
                                    )
                                )
                            )
                            placeholderDrawable(placeholder)
                            errorDrawable(placeholder)
                        }.build()
                        imageLoader.enqueue(request)
                    } else {
                        val activity = CoroutineLauncher.findLifecycleOwner(avatarView)
                        if (activity != null) {
                            val loader = DrawableImageLoader(avatarView, avatarUrl, target, null, placeholder)
                            CoroutineLauncher.launch(LifecycleScopes.lifecycleScope(activity), null, loader, 3)
                        } else {
                            val loader = ImageLoadJob2(avatarView, avatarUrl, target, null, placeholder)
                            CoroutineLauncher.launch(CoroutineDispatchers, null, loader, 3)
                        }
                    }

                    currentBinding.tvUserName.setText(Analytics.userRepository().currentUserInfo()?.name)
                    currentBinding.ivUserEdit.setVisibility(8)
                    currentBinding.userInfo.setVisibility(0)
                }
            }

            1 -> {
                val show = value as Boolean
                val lazyState = owner.lazyState
                if (show) {
                    // Showing is skipped when the dialog is already visible, so a repeated true
                    // does not show it a second time.
                    if (!(lazyState.value as Dialog2).isShowing()) {
                        (lazyState.value as Dialog2).show()
                    }
                } else {
                    (lazyState.value as Dialog2).dismiss()
                }
            }

            2 -> {
                val message = value as String
                val currentBinding = owner.binding
                currentBinding.tvMessage.setText(message)
            }

            3 -> {
                val fileName = value as String
                val currentBinding = owner.binding
                currentBinding.tvFileName.setText(fileName)
            }

            4 -> {
                val logPath = value as String
                val currentBinding = owner.binding
                currentBinding.tvLogPath.setText(logPath)
            }

            // Launching in the view model's scope ties the sync job to the view model rather than
            // to the fragment.
            5 -> {
                val state = value as UserEvent
                val currentViewModel = owner.getViewModel()
                CoroutineLauncher.launch(
                    CoroutineScopes.viewModelScope(currentViewModel),
                    Dispatchers.background,
                    SyncLabelCollector(currentViewModel, null),
                    2,
                )
            }

            else -> {
                // This branch runs for index 6 or any other index outside 0 to 5.
                val statusText = value as String
                val currentBinding = owner.binding
                currentBinding.tvStatus.setText(statusText)
            }
        }
    }
}

package app.core

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

// The layout params of list rows and of coordinator children, as the copies name them.

typealias ItemLayoutParams = RecyclerView.LayoutParams

typealias CoordinatorParams = CoordinatorLayout.LayoutParams

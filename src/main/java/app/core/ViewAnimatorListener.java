/*
 * Animator listener whose mode picks the target and its handling. Mode 0 shows or hides a plain
 * View, 1 settles a scrollbar controller, 2 drives a floating action button's controller, and 3 or
 * any other value makes a tab container visible. In modes 1 to 3, canceled records a cancel;
 * cancels never change it in mode 0.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.ScrollingTabContainerView;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {
   public final int mode;
   public boolean canceled;
   public final Object target;

   public ViewAnimatorListener(Object target, int mode) {
      super();
      this.mode = mode;
      this.target = target;
      this.canceled = false;
   }

   public ViewAnimatorListener(View view, boolean showOnStart) {
      super();
      this.mode = 0;
      // With showOnStart true the view becomes visible at start; with false it is set INVISIBLE at
      // end.
      this.canceled = showOnStart;
      this.target = view;
   }

   public ViewAnimatorListener(FabAnimationController controller) {
      super();
      this.mode = 2;
      this.target = controller;
   }

   @Override
   public void onAnimationCancel(Animator animator) {
      switch(this.mode) {
         case 1:
            this.canceled = true;
            return;
         case 2:
            this.canceled = true;
            return;
         case 3:
            this.canceled = true;
            return;
         default:
            super.onAnimationCancel(animator);
      }
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      switch(this.mode) {
         case 0:
            // In this mode the flag holds the "show on start" setting.
            if(!this.canceled) {
               ((View)this.target).setVisibility(4);
            }
            break;
         case 1:
            // After a cancel, this end only clears the flag. Otherwise an animated value of 0
            // means fully hidden, so the state goes to 0; any other value sets state 2 and redraws
            // the RecyclerView.
            ScrollbarController scrollbar = (ScrollbarController)this.target;
            if(this.canceled) {
               this.canceled = false;
            } else if(((Float)scrollbar.showHideAnimator.getAnimatedValue()).floatValue() == 0.0F) {
               scrollbar.animationState = 0;
               scrollbar.setState(0);
            } else {
               scrollbar.animationState = 2;
               scrollbar.recyclerView.invalidate();
            }
            break;
         case 2:
            FabAnimationController controller = (FabAnimationController)this.target;
            // The end always clears the running state and the stored animator, but the button is
            // made INVISIBLE only if the run was not canceled.
            controller.animState = 0;
            controller.currentAnimator = null;
            if(!this.canceled) {
               controller.button.internalSetVisibility(4, false);
            }
            break;
         default:
            // Any mode other than 0, 1 or 2 casts the target to ScrollingTabContainerView here.
            View tabs = (ScrollingTabContainerView)this.target;
            if(!this.canceled) {
               tabs.setVisibility(0);
            }
      }

   }

   @Override
   public void onAnimationStart(Animator animator) {
      switch(this.mode) {
         case 0:
            if(this.canceled) {
               ((View)this.target).setVisibility(0);
            }
            break;
         case 2:
            // The start makes the button visible, marks state 1 and keeps the animator. It also
            // clears the flag so a cancel from an earlier run does not carry over.
            FabAnimationController controller = (FabAnimationController)this.target;
            controller.button.internalSetVisibility(0, false);
            controller.animState = 1;
            controller.currentAnimator = animator;
            this.canceled = false;
            break;
         case 3:
            ((ScrollingTabContainerView)this.target).setVisibility(0);
            this.canceled = false;
            break;
         default:
            super.onAnimationStart(animator);
      }

   }
}

package com.mivanix.WCommerce;

/**
 * Sets both gallery's selection and viewPager's current item to the position captured at
 * construction, so the two views show the same index.
 */
class PgalleryPageRunnable implements Runnable{
    final Act_Pgallery activity;
    final int position;
    PgalleryPageRunnable (Act_Pgallery activity,int position){

        this.activity = activity;
        this.position=position;
    }

    @Override
    public void run() {
        // These calls touch views, so the runnable must run on the main thread.
        activity.gallery.setSelection(position);
        activity.viewPager.setCurrentItem(position);
    }
}

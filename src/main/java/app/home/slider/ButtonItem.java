/*
 * Plain data holder for one carousel button. Its fields are public, and value, which has no
 * getter, is read from the field directly.
 */
package app.home.slider;

/**
 * One button of a carousel section: its title, what a tap opens ("category", "tag", "link" or
 * "sub_cat_product", see SlideClickListener) and the value that action needs.
 */
public class ButtonItem {
    public String title;
    public String value;
    public String type;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}

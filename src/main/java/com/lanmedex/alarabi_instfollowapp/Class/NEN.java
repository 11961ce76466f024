/*
 * Holder for one content item's id, title, date, picture name and text, all strings. Each field
 * stays null until its setter runs; CardViewAdapter reads the title and date.
 */
package com.lanmedex.alarabi_instfollowapp.Class;

public class NEN {

    String id, title, date, img, content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

package com.dalrator.lipicure.dto;

/**
 * One dashboard tile: a drawable id and the name that picks the screen it opens.
 */
public class Dashboard {
    public int imagePath;
    public String imageName;

    public Dashboard(int imagePath, String imageName) {
        this.imagePath = imagePath;
        this.imageName = imageName;
    }
}

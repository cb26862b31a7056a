package com.aldevik.info;

/**
 * One picture of a job posting: the element type of ZP_detailsInfo's image list.
 */
public class ImagesInfo {
}

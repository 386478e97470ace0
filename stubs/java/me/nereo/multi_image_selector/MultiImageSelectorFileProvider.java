// Part of the stand-in for nereo's multi-image-selector 1.2: the FileProvider (authority
// <package>.mis.fileprovider, paths @xml/mis_file_paths) through which the camera app writes the photo.
package me.nereo.multi_image_selector;

import android.support.v4.content.FileProvider;

public class MultiImageSelectorFileProvider extends FileProvider {
}

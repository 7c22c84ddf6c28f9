package com.elvano.h5sdklib.utils;

import com.elvano.bcore.utils.UesBase64;

/** The H5 part's name for the SDK's Base64: encode(byte[]) without line breaks. */
public class Base64Utils extends UesBase64 {
}

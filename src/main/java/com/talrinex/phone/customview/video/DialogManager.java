package com.talrinex.phone.customview.video;

/**
 * Recording-state dialog holder of the voice button; the button keeps a field of this type but
 * shows no dialog, so it has no members.
 */
public class DialogManager {
}

package com.talrinex.phone;

import android.content.Intent;
import org.junit.Test;
import org.robolectric.Robolectric;

@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w1024dp-h768dp-xlarge-land-mdpi")
public class HlScratchTest extends LiveClassTest {
    @Test
    public void pad() throws Exception {
        java.lang.reflect.Method m = LiveClassTest.class.getDeclaredMethod("login", String.class, String.class);
        m.setAccessible(true);
        m.invoke(null, "student1", "pass1234");
        m = LiveClassTest.class.getDeclaredMethod("enter", String.class);
        m.setAccessible(true);
        Intent next = (Intent) m.invoke(null, "103");
        System.out.println("HL next=" + next);
        android.app.Activity room = (android.app.Activity) Robolectric.buildActivity((Class) Class.forName(next.getComponent().getClassName()), next).setup().get();
        idleFor(3000);
        android.widget.EditText edit = find(room.getWindow().getDecorView(), android.widget.EditText.class);
        System.out.println("HL edit=" + edit);
        if (edit != null) {
            edit.setText("平板消息");
            withText(room.getWindow().getDecorView(), "发送").performClick();
            idleFor(500);
        }
        android.view.View root = room.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1024, 1073741824), android.view.View.MeasureSpec.makeMeasureSpec(768, 1073741824));
        root.layout(0, 0, 1024, 768);
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(1024, 768, android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(b));
        try (java.io.FileOutputStream o = new java.io.FileOutputStream("/tmp/hl-pad.png")) { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); }
    }
}

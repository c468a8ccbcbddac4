package tyrantgit.explosionfield;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Small replacement for the explosionfield library, which no registry here serves: only
 * attach2Window, which lays an empty field view over the activity's whole content.
 */
public class ExplosionField extends View {

	public ExplosionField(Context context) {
		super(context);
	}

	public static ExplosionField attach2Window(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
		ExplosionField field = new ExplosionField(activity);
		content.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return field;
	}
}

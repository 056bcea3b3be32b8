// Stand-in for Flutter's embedding (not served here): the activity the host attaches a plug-in to.
package io.flutter.embedding.engine.plugins.activity

import android.app.Activity

class ActivityPluginBinding(val activity: Activity)

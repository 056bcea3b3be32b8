package bd

import android.app.Application

open class a_2 : Application()

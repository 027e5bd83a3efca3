// Stand-in for the private yyscreencut library: the EventBus event asking the app to come to the front.
package com.youyi.yyscreencutlibrary;

public class ShowMainActivity {
}

// Stand-in for the location service SDK's listener type (com.baidu.location.d_2): the app only
// implements it and hands it to the client; the stand-in reports no fixes, so it calls nothing on it.
package com.baidu.location;

public interface d_2 {
}

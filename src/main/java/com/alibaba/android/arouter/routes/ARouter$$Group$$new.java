/*
 * Adds the lone route of group "new" to the router's path-to-metadata map that the caller passes
 * in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.vs.happykey.ui.NewMainActivity;

import java.util.Map;

public class ARouter$$Group$$new implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Key and path are both "/new/main"; null means the route declares no parameter types.
    atlas.put("/new/main", RouteMeta.build(RouteType.ACTIVITY, NewMainActivity.class, "/new/main", "new", null, -1, Integer.MIN_VALUE));
  }
}

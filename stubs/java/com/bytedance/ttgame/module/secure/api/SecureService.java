// Stand-in for the game-SDK framework's security service: guest login is offered unless gsdk.can_show_visitor=false.
package com.bytedance.ttgame.module.secure.api;

public class SecureService implements ISecureService {
    @Override
    public boolean canShowVisitor() {
        return Boolean.parseBoolean(System.getProperty("gsdk.can_show_visitor", "true"));
    }
}

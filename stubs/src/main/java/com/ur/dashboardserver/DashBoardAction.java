// Stands in for the host: one command of the dashboard server.
package com.ur.dashboardserver;

public interface DashBoardAction {

    boolean canHandleMessage(String input);

    String execute(String input);

    /**
     * An action for one command line.
     */
    abstract class Base implements DashBoardAction {

        private final ScriptActionDefinitionParser command;

        protected Base(String command) {
            this.command = new ScriptActionDefinitionParser(command);
        }

        @Override
        public boolean canHandleMessage(String input) {
            return command.isMatch(input);
        }
    }
}
